/*
 * Remote interface for the signature port: one operation maps a signature request to a response,
 * and every call may throw RemoteException.
 */
package com.minovan.www.soap.mssp_contractor;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface MSS_ContractSelectingSignaturePortType extends Remote {
    com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingSignatureRespType MSS_ContractSelectingSignature(com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingSignatureReqType MSS_ContractSelectSignatureReq) throws RemoteException;
}
