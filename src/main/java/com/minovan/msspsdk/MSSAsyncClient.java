package com.minovan.msspsdk;

import com.minovan.www.soap.mssp.MSS_SignatureBindingStub;
import com.minovan.www.soap.mssp.MSS_SignatureServiceLocator;
import com.minovan.www.soap.mssp.MSS_StatusQueryBindingStub;
import com.minovan.www.soap.mssp.MSS_StatusQueryServiceLocator;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.types.URI;
import org.etsi.uri.TS102204.v1_1_2.MSS_SignatureReqType;
import org.etsi.uri.TS102204.v1_1_2.MSS_SignatureRespType;
import org.etsi.uri.TS102204.v1_1_2.MSS_StatusRespType;

/**
 *    This class is used to connect to a MSSP in asynchronous mode
 *    The client can be constructed either in client or server mode,
 *    defaulting to client authentication by Minovan MSSP
 * 
 */
public class MSSAsyncClient extends MSSClient
{
	/**
	 * Used by makeRequest, and also passed to getMSSRequest when the request is built.
	 */
	private String mssSignatureSoapEndpoint;
	/**
	 * Used only by requestResults; it may differ from the signing endpoint.
	 */
	private String mssStatusSoapEndpoint;

	/**
	 * Constructs a MSSAsyncClient that can be used to request signatures
	 * from the Minovan MSSP without the need for server-side authentication
	 * 
	 * @param request A MSSAsyncRequest Object containing the 
	 * 		Information to be sent to the MSSP
	 * @param soapEndpoint A String containing the Endpoint URL to
	 * 		which the signing request should be sent 
	 * @param soapStatusEndpoint A String containing the Endpoint URL to
	 * 		which the status request should be sent 
	 * @throws org.apache.axis.types.URI.MalformedURIException
	 */
	public MSSAsyncClient(
		MSS_AsyncSignatureRequest request,
		String soapEndpoint,
		String soapStatusEndpoint) throws URI.MalformedURIException
	{
		// getMSSRequest runs before the fields are assigned, because super must come first. It
		// receives the signing endpoint, not the status endpoint.
		super(request.getMSSRequest(soapEndpoint));
		mssSignatureSoapEndpoint = soapEndpoint;
		mssStatusSoapEndpoint = soapStatusEndpoint;
	}

	/**
	 * Constructs a MSSAsyncClient that can be used to request signatures
	 * from the Minovan MSSP with client and server authentication 
	 * via one file as both keystore and truststore
	 * 
	 * @param request a MSSAsyncRequest Object containing the 
	 * 		Information to be sent to the MSSP
	 * @param keystore A String containing the name of the keystore file to be used
	 * @param keystorePassword A String containing the password used to access the keystore file
	 * @param soapEndpoint A String containing the Endpoint URL to
	 * 		which the signing request should be sent 
	 * @param soapStatusEndpoint A String containing the Endpoint URL to
	 * 		which the status request should be sent 
	 * @throws org.apache.axis.types.URI.MalformedURIException
	 */
	public MSSAsyncClient(
		MSS_AsyncSignatureRequest request,
		String keystore,
		String keystorePassword,
		String soapEndpoint,
		String soapStatusEndpoint) throws URI.MalformedURIException
	{
		// The keystore also serves as the truststore. MSSClient copies both into the JVM-wide
		// javax.net.ssl properties.
		super(
			request.getMSSRequest(soapEndpoint),
			keystore,
			keystorePassword);
		mssSignatureSoapEndpoint = soapEndpoint;
		mssStatusSoapEndpoint = soapStatusEndpoint;
	}

	/**
	 * Constructs a MSSAsyncClient that can be used to request signatures
	 * from the Minovan MSSP with client and server authentication
	 * 
	 * @param request a MSSAsyncRequest Object containing the 
	 * 		Information to be sent to the MSSP
	 * @param keystore A String containing the name of the keystore file to be used
	 * @param keystorePassword A String containing the password used to access the keystore file
	 * @param truststore A String containing the name of the truststore file to be used
	 * @param truststorePassword A String containing the password used to access the truststore file
	 * @param soapEndPoint A String containing the Endpoint URL to
	 * 		which the signing request should be sent 
	 * @param mssStatusSoapEndpoint A String containing the Endpoint URL to
	 * 		which the status request should be sent 
	 * @throws org.apache.axis.types.URI.MalformedURIException
	 */
	public MSSAsyncClient(
		MSS_AsyncSignatureRequest request, 
		String keystore,
		String keystorePassword,
		String truststore,
		String truststorePassword,
		String soapEndPoint,
		String mssStatusSoapEndpoint) throws URI.MalformedURIException
    {
	    // The stores become JVM-wide system properties, so every other client in the process
	    // shares them.
	    super(request.getMSSRequest(soapEndPoint), keystore, keystorePassword, 
		truststore, truststorePassword);
	    this.mssSignatureSoapEndpoint = soapEndPoint;
	    this.mssStatusSoapEndpoint = mssStatusSoapEndpoint;
    }

	/**
	 * Make a signature request to the Minovan MSSP
	 * 
	 * @return The Minovan MSSP's Response to the Request
	 * @exception org.apache.axis.AxisFault
	 * @exception java.rmi.RemoteException
	 * @exception javax.xml.rpc.ServiceException
	 */
	public MSS_SignatureResponse makeRequest() throws AxisFault, RemoteException, ServiceException
	{
		MSS_SignatureBindingStub stub;

		// A new locator and stub are built on each call, so the endpoint and headers are read at
		// call time.
		MSS_SignatureServiceLocator sl = new MSS_SignatureServiceLocator();
		sl.setMSS_SignatureEndpointAddress(mssSignatureSoapEndpoint);
		stub = (MSS_SignatureBindingStub) sl.getMSS_Signature();
		// Headers from setSOAPHeaders are added only on this path. requestResults sends none.
		fillSOAPHeaders(stub);
		System.out.println("stub = " + stub);
		// The cast requires getMSSRequest to have produced an MSS_SignatureReqType; any other type
		// fails here with ClassCastException.
		MSS_SignatureRespType response = stub.MSS_Signature((MSS_SignatureReqType) this.request);
		System.out.println("response = " + response);
		// A null response is passed back as null and is not wrapped.
		if (response == null) {
			return null;
		} else {
			return new MSS_SignatureResponse(response);
		}
	}

	/**
	 * Send a request to the Minovan MSSP to query the status of a specific
	 * signing transaction
	 * 
	 * @param statusRequest The Request to be sent to the MSSP
	 * @return The MSSP's Response to the Status Request
	 * @exception java.rmi.RemoteException
	 * @exception javax.xml.rpc.ServiceException
	 */
	public MSS_StatusResponse requestResults(MSS_StatusRequest statusRequest)
		throws RemoteException, ServiceException
	{
		// Uses the status endpoint, and no SOAP headers are added to this stub.
		MSS_StatusQueryServiceLocator slStatus = new MSS_StatusQueryServiceLocator();
		MSS_StatusQueryBindingStub stubStatus;
		slStatus.setMSS_StatusPortEndpointAddress(mssStatusSoapEndpoint);
		stubStatus = (MSS_StatusQueryBindingStub) slStatus.getMSS_StatusPort();
		MSS_StatusRespType statusResponse = stubStatus.MSS_StatusQuery(statusRequest.getStatusReq());
		// The transaction ID comes from the status request, not from the response.
		return new MSS_StatusResponse(statusResponse, statusRequest.getMSS_TransactionID());
	}
}
