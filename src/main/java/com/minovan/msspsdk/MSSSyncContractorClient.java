/*
 * Sends a contract-selecting signature request to one SOAP endpoint and returns the wrapped reply
 * from that same blocking call. The three constructors differ only in TLS setup: separate keystore
 * and truststore, one file serving as both, or neither. Each constructor first builds the request
 * against the endpoint, then stores that URL for makeRequest.
 */
package com.minovan.msspsdk;

import com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingSignatureReqType;
import com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingSignatureRespType;
import com.minovan.www.soap.mssp_contractor.MSS_ContractSelectingSignatureBindingStub;
import com.minovan.www.soap.mssp_contractor.MSS_ContractSelectingSignatureServiceLocator;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.types.URI;

public class MSSSyncContractorClient extends MSSClient
{
	/**
	 * Set once by a constructor and used by makeRequest; the same value went into getMSSRequest.
	 */
	private String soapEndpoint = null;

	/**
	 * CTOR (with separate trustStore & keyStore)
	 */
	public MSSSyncContractorClient(
		MSS_SyncContractorSelectingSignatureRequest request,
		String keystore,
		String keystorePassword,
		String truststore,
		String truststorePassword,
		String soapEndPoint)
		throws URI.MalformedURIException
	{
		// MSSClient sets the JVM-wide javax.net.ssl properties here only if all four store values
		// are non-null.
		super(request.getMSSRequest(soapEndPoint), keystore, keystorePassword, truststore, truststorePassword);

		this.soapEndpoint = soapEndPoint;
	}

	/**
	 * CTOR
	 */
	public MSSSyncContractorClient(
		MSS_SyncContractorSelectingSignatureRequest request,
		String keystore,
		String keystorePassword,
		String soapEndpoint)
		throws URI.MalformedURIException
	{
		// The keystore file also serves as the truststore.
		super(request.getMSSRequest(soapEndpoint), keystore, keystorePassword);
		this.soapEndpoint = soapEndpoint;
	}

	public MSSSyncContractorClient(MSS_SyncContractorSelectingSignatureRequest request, String soapEndpoint)
	    throws URI.MalformedURIException
	{
		// No store properties are set, so any already present in the JVM still apply.
		super(request.getMSSRequest(soapEndpoint));
		this.soapEndpoint = soapEndpoint;
		
	}
	/**
	 * @throws AxisFault
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public MSS_ContractorSelectingSignatureResponse makeRequest()
		throws AxisFault, RemoteException, ServiceException
	{
		MSS_ContractSelectingSignatureBindingStub mssCSSBindingStub;
		MSS_ContractSelectingSignatureServiceLocator mssCSSLocator = new MSS_ContractSelectingSignatureServiceLocator();
		mssCSSLocator.setMSS_ContractSelectingSignatureEndpointAddress(soapEndpoint);
		mssCSSBindingStub = (MSS_ContractSelectingSignatureBindingStub) mssCSSLocator.getMSS_ContractSelectingSignature();
		// Throws ClassCastException if the stored request is not of this wire type; otherwise the
		// service's reply comes back directly.
		MSS_ContractSelectingSignatureRespType mssCSSRespType = mssCSSBindingStub.MSS_ContractSelectingSignature((MSS_ContractSelectingSignatureReqType) request);
		return new MSS_ContractorSelectingSignatureResponse(mssCSSRespType);
	}
}
