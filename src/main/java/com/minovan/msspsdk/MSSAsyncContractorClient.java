/*
 * Sends a contract-selecting signature request to an MSSP in asynchronous mode, then queries a
 * separate status endpoint for the outcome. Each constructor turns the request object into its
 * wire form against the signature endpoint, passes it to MSSClient together with any keystore and
 * truststore names, and keeps both endpoint URLs. makeRequest and requestResults share only those
 * stored endpoints and the request held by MSSClient. Each call builds its own locator and stub.
 */
package com.minovan.msspsdk;

import com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingSignatureReqType;
import com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingSignatureRespType;
import com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingStatusRespType;
import com.minovan.www.soap.mssp_contractor.MSS_ContractSelectingSignatureBindingStub;
import com.minovan.www.soap.mssp_contractor.MSS_ContractSelectingSignatureServiceLocator;
import com.minovan.www.soap.mssp_contractor.MSS_ContractSelectingStatusQueryBindingStub;
import com.minovan.www.soap.mssp_contractor.MSS_ContractSelectingStatusQueryServiceLocator;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.types.URI;

public class MSSAsyncContractorClient extends MSSClient
{
	/**
	 * Target of makeRequest; the same URL is passed to getMSSRequest in every constructor, so the
	 * built request and its destination match.
	 */
	private String mssSignatureSoapEndpoint;
	/**
	 * Used only by requestResults, because status queries go to their own service port.
	 */
	private String mssStatusSoapEndpoint;

	/**
	 * CTOR (without security)
	 * @throws org.apache.axis.types.URI.MalformedURIException 
	 */
	public MSSAsyncContractorClient(
		MSS_AsyncContractorSelectingSignatureRequest request,
		String soapEndpoint,
		String soapStatusEndpoint)
		throws URI.MalformedURIException
	{
		// Building the request is the only step here that can throw MalformedURIException; this
		// constructor sets no keystore or truststore system properties.
		super(request.getMSSRequest(soapEndpoint));
		this.mssSignatureSoapEndpoint = soapEndpoint;
		this.mssStatusSoapEndpoint = soapStatusEndpoint;
	}

	/**
	 * CTOR (with security)
	 */
	public MSSAsyncContractorClient(
		MSS_AsyncContractorSelectingSignatureRequest request,
		String keystore,
		String keystorePassword,
		String soapEndpoint,
		String soapStatusEndpoint)
		throws URI.MalformedURIException
	{
		// The one keystore file serves as both keystore and truststore; MSSClient sets the
		// javax.net.ssl properties, which apply to the whole JVM, only when all four values are
		// non-null.
		super(
			request.getMSSRequest(soapEndpoint),
			keystore,
			keystorePassword);
		mssSignatureSoapEndpoint = soapEndpoint;
		mssStatusSoapEndpoint = soapStatusEndpoint;
	}

	/**
	 * CTOR (with separate keyStore & trustStore)
	 */
	public MSSAsyncContractorClient(
		MSS_AsyncContractorSelectingSignatureRequest request, 
		String keystore,
		String keystorePassword,
		String truststore,
		String truststorePassword, 
		String soapEndPoint,
		String mssStatusSoapEndpoint) throws URI.MalformedURIException
    {
    // Separate keystore and truststore files; the same all-non-null rule decides whether the
    // process-wide properties are set.
    super(request.getMSSRequest(soapEndPoint), keystore, keystorePassword, truststore, truststorePassword);
    this.mssSignatureSoapEndpoint = soapEndPoint;
    this.mssStatusSoapEndpoint = mssStatusSoapEndpoint;
    }

	/**
	 * @throws AxisFault
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public MSS_ContractorSelectingSignatureResponse makeRequest() throws AxisFault, RemoteException, ServiceException
	{
		MSS_ContractSelectingSignatureBindingStub stub;
		
		// A new locator and stub are built on every call, so nothing from an earlier call is
		// reused.
		MSS_ContractSelectingSignatureServiceLocator sl = new MSS_ContractSelectingSignatureServiceLocator();
		sl.setMSS_ContractSelectingSignatureEndpointAddress(mssSignatureSoapEndpoint);
		stub = (MSS_ContractSelectingSignatureBindingStub) sl.getMSS_ContractSelectingSignature();
		// The stored request must be a MSS_ContractSelectingSignatureReqType, or the cast throws
		// ClassCastException before anything is sent.
		MSS_ContractSelectingSignatureRespType response = stub.MSS_ContractSelectingSignature((MSS_ContractSelectingSignatureReqType) this.request);
		
		// Service faults surface from the call above as AxisFault or RemoteException rather than
		// as a response object.
		return new MSS_ContractorSelectingSignatureResponse(response);
	}
	
	/**
	 * The transaction ID is read from the status request and handed to the response wrapper, so
	 * the result can be matched to its transaction.
	 */
	public MSS_ContractorSelectingStatusResponse requestResults(MSS_ContractorSelectingStatusRequest statusRequest)
		throws RemoteException, ServiceException
	{
		MSS_ContractSelectingStatusQueryServiceLocator slStatus = new MSS_ContractSelectingStatusQueryServiceLocator();
		MSS_ContractSelectingStatusQueryBindingStub stubStatus;
		// Sends the query to the stored status endpoint, not the signature endpoint.
		slStatus.setMSS_ContractSelectingStatusPortEndpointAddress(mssStatusSoapEndpoint);
		stubStatus = (MSS_ContractSelectingStatusQueryBindingStub) slStatus.getMSS_ContractSelectingStatusPort();
		// getStatusReq supplies the wire-form status message that the status request object built.
		MSS_ContractSelectingStatusRespType statusResponse = stubStatus.MSS_ContractSelectingStatusQuery(statusRequest.getStatusReq());
		return new MSS_ContractorSelectingStatusResponse(statusResponse, statusRequest.getMSS_TransactionID());
	}	

}
