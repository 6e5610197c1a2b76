/*
 * Server-side implementation of the status-query port interface; its one operation takes a
 * contract-selecting status request and is declared to return the matching response type.
 */
package com.minovan.www.soap.mssp_contractor;

import com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingStatusReqType;
import com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingStatusRespType;

import java.rmi.RemoteException;

public class MSS_ContractSelectingStatusQueryBindingImpl implements MSS_ContractSelectingStatusQueryPortType {
    public MSS_ContractSelectingStatusRespType MSS_ContractSelectingStatusQuery(MSS_ContractSelectingStatusReqType MSS_ContractSelectStatusReq) throws RemoteException {
        return null;
    }
}
