package com.minovan.msspsdk;

import com.minovan.www.soap.mssp.MSS_ReceiptBindingStub;
import com.minovan.www.soap.mssp.MSS_ReceiptServiceLocator;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Stub;
import org.apache.axis.message.SOAPHeaderElement;
import org.etsi.uri.TS102204.v1_1_2.MessageAbstractType;

/**
 * This class contains the common code for all MSSClient classes, it will not be used directly
 * 
 */
public abstract class MSSClient
{
    /**
     * setSecurity changes the system properties only when all four store settings are non-null.
     */
    private String trustStore = null;
    private String trustStorePassword = null;
    private String keyStore = null;
    private String keyStorePassword = null;
    /**
     * Set by the subclass constructors. Each makeRequest casts it to its own request type.
     */
    protected MessageAbstractType request = null;
    protected SOAPHeaderElement[] soapHeaders = null;
    
    /**
     * Constructs a MSSClient that can be used to request signatures
     * from the Minovan MSSP with client and server authentication via one
     * file as both keystore and truststore
     * 
     * @param  request A MessageAbstractType Object containing the 
     * 		Information to be sent to the MSSP
     * @param  keystore The name of a keystore file to be used 
     * 		as both keystore and truststore
     * @param  keypassword The password to access the keystore file
     */
    public MSSClient(
	    MessageAbstractType request,
	    String keystore,
	    String keypassword
    )
    {
	    // One file and one password serve as both keystore and truststore.
	    trustStore = keystore;
	    trustStorePassword = keypassword;
	    keyStore = keystore;
	    keyStorePassword = keypassword;
	    this.request = request;
	    // Writes JVM-wide properties, so the change reaches every connection in the process that
	    // reads them, not only this client.
	    setSecurity();
    }

    /**
     * Constructs a MSSClient that can be used to request signatures
     * from the Minovan MSSP with client and server authentication
     * 
     * @param  request A MessageAbstractType Object containing the 
     * 		Information to be sent to the MSSP
     * @param  keystore The name of the keystore file to be used
     * @param  keypassword The password to access the keystore file
     * @param  truststore The name of the truststore file to be used
     * @param  truststorePassword The password to access the truststore file
     */
    public MSSClient(
	    MessageAbstractType  request,
	    String 		 keystore, 
	    String 		 keypassword,
	    String 		 truststore, 
	    String 		 truststorePassword
    )
    {
	    trustStore = truststore;
	    trustStorePassword = truststorePassword;
	    keyStore = keystore;
	    keyStorePassword = keypassword;
	    this.request = request;
	    setSecurity();
    }

    /** Sets the system properties for the certificates and keystores */
    protected void setSecurity()
    {
	// If any of the four values is null, nothing is set and earlier values of these properties
	// stay in place.
	if ((trustStore != null) && (trustStorePassword != null) && (keyStore != null) && (keyStorePassword != null)) {
		//Security Settings
		System.setProperty("javax.net.ssl.keyStore", keyStore);
		System.setProperty("javax.net.ssl.keyStorePassword", keyStorePassword);
		System.setProperty("javax.net.ssl.trustStore", trustStore);
		System.setProperty("javax.net.ssl.trustStorePassword", trustStorePassword);
	}
    }

    /**
     * Supply the MSSClient with SOAPHeaders as needed by the MSSP for
     * accessing the service
     * 
     * @param soapHeaders An Array of SOAPHeaderElements containing
     * 	    the needed headers (e.g. getEntityLoginHeader)
     */
    public void setSOAPHeaders(SOAPHeaderElement[] soapHeaders)
    {
	// The array is stored by reference, so later changes to it affect later requests.
	this.soapHeaders = soapHeaders;
    }
    
    /** Retrieve the SOAPHeaderElements supplied */
    protected SOAPHeaderElement[] getSOAPHeaders()
    {
	return soapHeaders;
    }

    /** Adds the supplied SOAPHeaders to the stub */
    protected void fillSOAPHeaders(Stub stub)
    {
	// Null means no headers are added. Otherwise the elements are added in array order.
	if (soapHeaders != null) {
		for (int i=0; i<soapHeaders.length; i++)
			stub.setHeader(soapHeaders[i]);
	}
    }

    /** Constructs a MSSClient without any keystore or truststore settings */
    public MSSClient(MessageAbstractType request)
    {
	// The stores stay null and setSecurity is not called, so the existing javax.net.ssl properties
	// are left unchanged.
	this.request = request;
    }

    /** Enable Network debugging */
    public void enableNetDebug()
    {
	// Applies to the whole JVM, and this class never resets it.
	System.setProperty("javax.net.debug", "all");
    }

    /**
     * Send a Receipt to the Signature Service
     * 
     * @param mssReceiptReq The message to be sent to the Service
     * @param urlToReceiptEndPoint URL of the Service to which the Receipt is sent
     * @exception java.net.MalformedURLException
     * @exception java.rmi.RemoteException
     * @exception javax.xml.rpc.ServiceException
     */
    public void receipt(
	    MSS_ReceiptRequest mssReceiptReq,
	    String urlToReceiptEndPoint
    )
	    throws MalformedURLException, RemoteException,	ServiceException
    {
	    URL url = null;
	    MSS_ReceiptServiceLocator sl = new MSS_ReceiptServiceLocator();
	    MSS_ReceiptBindingStub stub;

	    // An invalid URL throws MalformedURLException here, before any stub is created.
	    url = new URL(urlToReceiptEndPoint);

	    stub = (MSS_ReceiptBindingStub) sl.getMSS_ReceiptPort(url);

	    // Uses the URL passed to this method, not an endpoint stored by a subclass, and adds no
	    // SOAP headers.
	    stub.MSS_Receipt(mssReceiptReq.getReceiptRequest());
    } 
}
