/*
 * Client-side Axis service that hands out stubs for the signature port. The endpoint address and
 * port name sit in mutable fields. Each path that yields a stub reads the address at that moment,
 * builds a binding stub tied to this locator and stamps it with the port name. Setters must
 * therefore run before a stub is requested for their values to apply.
 */
package com.minovan.www.soap.mssp_contractor;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;

public class MSS_ContractSelectingSignatureServiceLocator extends Service implements MSS_ContractSelectingSignatureService {
    /**
     * Default endpoint; it is parsed into a URL only when a stub is built, so an invalid value set
     * later fails there rather than in the setter.
     */
    private String MSS_ContractSelectingSignature_address = "https://mssp.provider.example:443/MSSP/MSS_Signature";
    /**
     * Applied to each new stub through setPortName; changing it affects only stubs created
     * afterwards.
     */
    private String MSS_ContractSelectingSignatureWSDDServiceName = "MSS_ContractSelectingSignature";
    /**
     * Filled on the first getPorts call and reused after that.
     */
    private HashSet ports = null;

	public MSS_ContractSelectingSignatureServiceLocator() {
	}


	public MSS_ContractSelectingSignatureServiceLocator(EngineConfiguration config) {
		super(config);
    }

	public MSS_ContractSelectingSignatureServiceLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    public String getMSS_ContractSelectingSignatureAddress() {
        return MSS_ContractSelectingSignature_address;
    }

    public String getMSS_ContractSelectingSignatureWSDDServiceName() {
        return MSS_ContractSelectingSignatureWSDDServiceName;
    }

    public void setMSS_ContractSelectingSignatureWSDDServiceName(String name) {
        MSS_ContractSelectingSignatureWSDDServiceName = name;
    }

    /**
     * Parses the stored address and delegates to the URL overload; a MalformedURLException is
     * rethrown wrapped in ServiceException.
     */
    public MSS_ContractSelectingSignaturePortType getMSS_ContractSelectingSignature() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(MSS_ContractSelectingSignature_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getMSS_ContractSelectingSignature(endpoint);
    }

    /**
     * Creates a fresh stub on every call; if the stub constructor throws AxisFault, the caller
     * gets null rather than an exception.
     */
    public MSS_ContractSelectingSignaturePortType getMSS_ContractSelectingSignature(URL portAddress) throws ServiceException {
        try {
            MSS_ContractSelectingSignatureBindingStub _stub = new MSS_ContractSelectingSignatureBindingStub(portAddress, this);
            _stub.setPortName(getMSS_ContractSelectingSignatureWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setMSS_ContractSelectingSignatureEndpointAddress(String address) {
        MSS_ContractSelectingSignature_address = address;
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        // Any Throwable here, such as a MalformedURLException from the stored address or a
        // NullPointerException from a null class, is rethrown wrapped in ServiceException.
        try {
            // Matches the port interface or a subtype: passing
            // MSS_ContractSelectingSignaturePortType.class builds a stub, while
            // java.rmi.Remote.class does not and reaches the exception below.
            if (com.minovan.www.soap.mssp_contractor.MSS_ContractSelectingSignaturePortType.class.isAssignableFrom(serviceEndpointInterface)) {
                MSS_ContractSelectingSignatureBindingStub _stub = new MSS_ContractSelectingSignatureBindingStub(new URL(MSS_ContractSelectingSignature_address), this);
                _stub.setPortName(getMSS_ContractSelectingSignatureWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        // With no port name, the lookup uses the interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the namespace is ignored, and a match returns the
        // default-address stub without checking serviceEndpointInterface.
        if ("MSS_ContractSelectingSignature".equals(inputPortName)) {
            return getMSS_ContractSelectingSignature();
        }
        else  {
            // Any other name goes through the class lookup, and the stub is then renamed to the
            // full QName instead of the configured name.
            Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://www.minovan.com/soap/mssp-contractor", "MSS_ContractSelectingSignatureService");
    }

    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new javax.xml.namespace.QName("http://www.minovan.com/soap/mssp-contractor", "MSS_ContractSelectingSignature"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws ServiceException {
        String inputPortName = portName;
        // The match is exact and case-sensitive; the address is stored without checking and is
        // parsed only when the next stub is built.
        if ("MSS_ContractSelectingSignature".equals(inputPortName)) {
            setMSS_ContractSelectingSignatureEndpointAddress(address);
        }
        else 
        { // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws ServiceException {
        // Drops the namespace and matches on the local part only, so a null portName throws
        // NullPointerException.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
