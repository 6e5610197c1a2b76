/*
 * Remote interface for the status-query port: one operation maps a status request to a status
 * response, and every call may throw RemoteException.
 */
package com.minovan.www.soap.mssp_contractor;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface MSS_ContractSelectingStatusQueryPortType extends Remote {
    com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingStatusRespType MSS_ContractSelectingStatusQuery(com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingStatusReqType MSS_ContractSelectStatusReq) throws RemoteException;
}
