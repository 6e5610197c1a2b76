/*
 * JAX-RPC service contract for the status-query port, exposing the configured endpoint address and
 * returning the port at that address or at a caller-supplied URL.
 */
package com.minovan.www.soap.mssp_contractor;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface MSS_ContractSelectingStatusQueryService extends Service {
    String getMSS_ContractSelectingStatusPortAddress();

    MSS_ContractSelectingStatusQueryPortType getMSS_ContractSelectingStatusPort() throws ServiceException;

    MSS_ContractSelectingStatusQueryPortType getMSS_ContractSelectingStatusPort(URL portAddress) throws ServiceException;
}
