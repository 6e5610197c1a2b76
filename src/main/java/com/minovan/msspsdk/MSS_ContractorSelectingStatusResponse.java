package com.minovan.msspsdk;

import com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingStatusRespType;
import com.minovan.www.soap.mssp.contractor.SignedContractType;

import org.etsi.uri.TS102204.v1_1_2.MSS_StatusRespType;

/**
 * <h1> public class</h1>
 * <p>
 * extends MSS_ContractorResult represents: MSS_ContractSelectingStatusResp
 */
public class MSS_ContractorSelectingStatusResponse extends MSS_ContractorResult {
    /**
     * The MSSP transaction id comes from the caller, not from the response.
     */
    private String msspTrID = null;

    /**
     * <h1>Standard/Common constructor</h1>
     * <p>
     * creates a new MSS_ContractorSelectingStatusResponse
     *
     * @param resp     the MSS_ContractSelectingStatusRespType
     * @param msspTrID the MSSPtransactionid
     */
    public MSS_ContractorSelectingStatusResponse(MSS_ContractSelectingStatusRespType resp, String msspTrID) {
        response = resp;
        this.msspTrID = msspTrID;
    }

    /**
     * retrieves the status code of request
     *
     * @return status code of request
     */
    public int getStatusCode() {
        return ((MSS_ContractSelectingStatusRespType) response).getStatus().getStatusCode().getValue().intValue();
    }

    /**
     * retrieves the status message of request
     *
     * @return status mesage of request
     */
    public String getStatusMessage() {
        return ((MSS_ContractSelectingStatusRespType) response).getStatus().getStatusMessage();

    }

    /**
     * retrieves the status detail of request
     *
     * @return status detail of request
     */
    public String getStatusDetail() {
        if (((MSS_ContractSelectingStatusRespType) response).getStatus().getStatusDetail() == null)
            return "";
        return ((MSS_ContractSelectingStatusRespType) response).getStatus().getStatusDetail().toString();
    }

    /**
     * @return the signature of the status response
     */
    public byte[] getBase64Signature() {
        if (((MSS_ContractSelectingStatusRespType) response).getMSS_Signature() == null)
            return null;
        return ((MSS_ContractSelectingStatusRespType) response).getMSS_Signature().getBase64Signature();
    }

    /**
     * gets the error message representation of the error code
     *
     * @return The error message.
     */
    public String getStatusString() {
        return MSS_StatusCodes.getErrorMessage(((MSS_ContractSelectingStatusRespType) response).getStatus().getStatusCode().getValue());
    }

    /**
     * @return msspTransactionId
     */
    public String getMsspTransactionId() {
        // This returns the value given to the constructor and never reads the response.
        return msspTrID;
    }

    /**
     * @return string representing the ContractSelectionID
     */
    public String getSelectionID() {
        // This and the signed-data getters below need a signed contract in the response, or they
        // throw NullPointerException.
        return ((MSS_ContractSelectingStatusRespType) response).getSignedContract().getSelectionID().toString();
    }

    /**
     * @return string containing the signed data...
     */
    public String getSignedData() {
        return ((MSS_ContractSelectingStatusRespType) response).getSignedContract().getSignedData().get_value();
    }

    /**
     * @return encoding of the data which was signed
     */
    public String getSignedDataEncoding() {
        return ((MSS_ContractSelectingStatusRespType) response).getSignedContract().getSignedData().getEncoding();
    }

    /**
     * @return mimeTyp of the data which was signed
     */
    public String getSignedDataMimetype() {
        return ((MSS_ContractSelectingStatusRespType) response).getSignedContract().getSignedData().getMimeType();
    }

    /**
     * @return the SignedContractType
     */
    public SignedContractType getSignedContract() {
        return ((MSS_ContractSelectingStatusRespType) response).getSignedContract();
    }

    public String getMobileUser() {
        // The response is read through its MSS_StatusRespType view. A missing mobile user throws
        // NullPointerException.
        return ((MSS_StatusRespType) response).getMobileUser().getMSISDN();
    }

    /**
     * retrieves the IdentifierString, MobileUserIssuer
     * 
     * @return the IdentifierString, MobileUserIssuer
     */
    public String getMobileUserIssuer() {
        // The issuer, user id and home MSSP getters return "not present" instead of null when the
        // field is absent.
        if (((MSS_StatusRespType) response).getMobileUser().getIdentityIssuer() != null)
            return ((MSS_StatusRespType) response).getMobileUser().getIdentityIssuer()
                    .getIdentifierString();
        else
            return "not present";
    }

    /**
     * retrieves the MobileUserId
     * 
     * @return the MobileUserId
     */
    public String getMobileUserId() {
        if (((MSS_StatusRespType) response).getMobileUser().getUserIdentifier() != null)
            return ((MSS_StatusRespType) response).getMobileUser().getUserIdentifier();
        else
            return "not present";
    }

    /**
     * retrieves the MobileUserHomeMSSP
     * 
     * @return the MobileUserHomeMSSP
     */
    public String getMobileUserHomeMSSP() {
        if (((MSS_StatusRespType) response).getMobileUser().getHomeMSSP() != null)
            return ((MSS_StatusRespType) response).getMobileUser().getHomeMSSP()
                    .getIdentifierString();
        else
            return "not present";
    }
}
