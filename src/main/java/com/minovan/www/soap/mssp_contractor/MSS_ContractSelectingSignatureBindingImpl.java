/*
 * Server-side implementation of the signature port interface; its one operation takes a
 * contract-selecting signature request and is declared to return the matching response type.
 */
package com.minovan.www.soap.mssp_contractor;

import com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingSignatureReqType;
import com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingSignatureRespType;

import java.rmi.RemoteException;

public class MSS_ContractSelectingSignatureBindingImpl implements MSS_ContractSelectingSignaturePortType {
    public MSS_ContractSelectingSignatureRespType MSS_ContractSelectingSignature(MSS_ContractSelectingSignatureReqType MSS_ContractSelectSignatureReq) throws RemoteException {
        return null;
    }
}
