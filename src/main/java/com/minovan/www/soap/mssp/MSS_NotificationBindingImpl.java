package com.minovan.www.soap.mssp;

import com.minovan.msspsdk.asyncServerServer.MSS_NotificationHandler;

import java.rmi.RemoteException;

import org.etsi.uri.TS102204.v1_1_2.MSS_ReceiptReqType;
import org.etsi.uri.TS102204.v1_1_2.MSS_StatusRespType;

/**
 * Service-side binding for the AP's notification port: the MSSP's status response is handed to the
 * web app, whose receipt request is the answer.
 */
public class MSS_NotificationBindingImpl implements MSS_NotificationPortType {
    public MSS_ReceiptReqType MSS_Notification(MSS_StatusRespType MSS_StatusResp) throws RemoteException {
        return MSS_NotificationHandler.HandleRequest(MSS_StatusResp);
    }
}
