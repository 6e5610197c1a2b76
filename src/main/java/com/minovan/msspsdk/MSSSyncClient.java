package com.minovan.msspsdk;

import com.minovan.www.soap.mssp.MSS_SignatureBindingStub;
import com.minovan.www.soap.mssp.MSS_SignatureServiceLocator;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.types.URI;
import org.etsi.uri.TS102204.v1_1_2.MSS_SignatureReqType;
import org.etsi.uri.TS102204.v1_1_2.MSS_SignatureRespType;

/**
 *    This class is used to connect to a MSSP in synchronous mode
 *    The client can be constructed either in client or server mode,
 *    defaulting to client authentication by Minovan MSSP
 * 
 */
public class MSSSyncClient
    extends             MSSClient
{
    /**
     * The signing endpoint, used both to build the request and as the stub address.
     */
    private String soapEndpoint = null;

    /**
     * Constructs a MSSSyncClient that can be used to request signatures
     * from the Minovan MSSP without client-side authentication
     * 
     * @param  request A MSS_SyncSignatureRequest Object containing the 
     * 		Information to be sent to the MSSP
     * @param  soapEndpoint A String containing the Endpoint URL to
     * 		which the signing request should be sent 
     */
    public MSSSyncClient(
	    MSS_SyncSignatureRequest request,
	    String soapEndpoint
    )
        throws URI.MalformedURIException
    {
	    // Without stores, the javax.net.ssl system properties are left as they are.
	    super(request.getMSSRequest(soapEndpoint));
	    this.soapEndpoint = soapEndpoint;
    }
    
    /**
     * Constructs a MSSSyncClient that can be used to request signatures
     * from the Minovan MSSP with client and server authentication
     * 
     * @param  request A MSS_SyncSignatureRequest Object containing the 
     * 		Information to be sent to the MSSP
     * @param  keystore A String containing the name of the keystore file to be used
     * @param  keystorePassword A String containing the password used to access the keystore file
     * @param  soapEndpoint A String containing the Endpoint URL to
     * 		which the signing request should be sent 
     */
    public MSSSyncClient(
	    MSS_SyncSignatureRequest request,
	    String  keystore,
	    String  keystorePassword,
	    String  soapEndpoint
    )
        throws URI.MalformedURIException
    {
	    // The keystore also serves as the truststore. Both are copied into JVM-wide system
	    // properties.
	    super( request.getMSSRequest(soapEndpoint),
		    keystore,
		    keystorePassword );
	    this.soapEndpoint   = soapEndpoint;
    }
  
    /**
     * Constructs a MSSSyncClient that can be used to request signatures
     * from the Minovan MSSP with client and server authentication
     * 
     * @param  request a MSS_SyncSignatureRequest Object containing the 
     * 		Information to be sent to the MSSP
     * @param  keystore A String containing the name of the keystore file 
     * 		to be used
     * @param  keystorePassword A String containing the password used to access 
     * 		the keystore file
     * @param  truststore A String containing the name of the truststore file
     * 		to be used
     * @param  truststorePassword A String containing the password used to access 
     * 		the truststore file
     * @param  soapEndPoint A String containing the Endpoint URL to
     * 		which the signing request should be sent 
     */
    public MSSSyncClient(
        MSS_SyncSignatureRequest  request, 
        String                    keystore,
        String                    keystorePassword, 
        String                    truststore,
        String                    truststorePassword,
        String                    soapEndPoint
        )
        throws URI.MalformedURIException
    {
        // The separate stores become JVM-wide system properties that other clients in the process
        // share.
        super( request.getMSSRequest( soapEndPoint), 
               keystore, 
               keystorePassword, 
              truststore, 
              truststorePassword );
        this.soapEndpoint = soapEndPoint;
    }
    
  /**
	 * Make a signature request to the Minovan MSSP
	 * 
	 * @throws AxisFault
	 * @throws RemoteException
	 * @throws ServiceException
	 */
    public MSS_SignatureResponse makeRequest()
        throws AxisFault, RemoteException, ServiceException
    {
        MSS_SignatureBindingStub stub;
		
        // A new locator and stub are built per call, so the current endpoint and headers are used.
        MSS_SignatureServiceLocator sl = new MSS_SignatureServiceLocator();
        sl.setMSS_SignatureEndpointAddress( this.soapEndpoint );
        stub = (MSS_SignatureBindingStub) sl.getMSS_Signature();
        // Headers must be set on the stub before the call below sends the request.
        fillSOAPHeaders(stub);
        // The cast requires getMSSRequest to have produced an MSS_SignatureReqType; any other type
        // throws ClassCastException.
        MSS_SignatureRespType response = stub.MSS_Signature((MSS_SignatureReqType) this.request);
        // A null response is returned as null rather than wrapped.
        if (response == null)
	    return null;
        return new MSS_SignatureResponse(response);
    }
}
