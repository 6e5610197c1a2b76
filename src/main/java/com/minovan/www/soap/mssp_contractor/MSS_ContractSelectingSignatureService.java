/*
 * JAX-RPC service contract for the signature port, exposing the configured endpoint address and
 * returning the port at that address or at a caller-supplied URL.
 */
package com.minovan.www.soap.mssp_contractor;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface MSS_ContractSelectingSignatureService extends Service {
    String getMSS_ContractSelectingSignatureAddress();

    MSS_ContractSelectingSignaturePortType getMSS_ContractSelectingSignature() throws ServiceException;

    MSS_ContractSelectingSignaturePortType getMSS_ContractSelectingSignature(URL portAddress) throws ServiceException;
}
