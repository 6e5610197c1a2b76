package com.minovan.msspsdk;

import com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingStatusReqType;

import org.apache.axis.types.NCName;
import org.apache.axis.types.URI;
import org.etsi.uri.TS102204.v1_1_2.MSS_StatusReqType;

/**
 * <h1>MSS_ContractorSelectingStatusRequest</h1>
 * <p>
 * extends MSS_Request represents: MSS_ContractSelectingStatusReq
 */
public class MSS_ContractorSelectingStatusRequest extends MSS_Request {

    /**
     * <h1>Standard/Common constructor</h1>
     * <p>
     * creates a new MSS_ContractorSelectingStatusRequest. Init Always Same Default Values
     */
    public MSS_ContractorSelectingStatusRequest() {
        super();
        // getStatusReq casts to this type, so the request must stay an
        // MSS_ContractSelectingStatusReqType.
        this.request = new MSS_ContractSelectingStatusReqType();
        setAlwaysSameDefaultValues();
    }

    /**
     * <h1>getStatusReq</h1>
     * <p>
     * retrieves the status request
     *
     * @return the status request
     */
    public MSS_ContractSelectingStatusReqType getStatusReq() {
        return (MSS_ContractSelectingStatusReqType) request;
    }


    /**
     * <h1>setDefaultParameters method</h1>
     * <p>
     * sets the non optional parameters
     *
     * @param AP_ID               the Accesproviderid
     * @param AP_PWD              the Accesproviderpsw
     * @param apTransID           the transaction id passed to the AP info
     * @throws URI.MalformedURIException thrown if URI is malformed
     */
    public void setDefaultParameters(String AP_ID, String AP_PWD, String apTransID)
            throws URI.MalformedURIException {

        // The third argument goes into the AP info only. MSSP_TransID is set by setParameters, not
        // here.
        this.setAPInfo(AP_ID, AP_PWD, apTransID);
    }


    /**
     * copies version, AP info and MSSP info from the signature request and sets the MSSP transaction id
     */
    public void setParameters(MSS_ContractorSelectingSignatureRequest sigReq, String msspTransactionID) {
        // Version, AP info and MSSP info are taken from the signature request so the status
        // request carries the same values.
        this.setMajorVersion(sigReq.getMSSRequest().getMajorVersion());
        this.setMinorVersion(sigReq.getMSSRequest().getMinorVersion());
        this.request.setAP_Info(sigReq.getMSSRequest().getAP_Info());
        this.request.setMSSP_Info(sigReq.getMSSRequest().getMSSP_Info());
        // The Axis NCName constructor rejects a value that is not a valid NCName.
        NCName msspTransID = new NCName(msspTransactionID);
        ((MSS_StatusReqType) request).setMSSP_TransID(msspTransID);
    }


    /**
     * <h1>getMSS_TransactionID method</h1>
     * <p>
     * retrieves the Transaction id of the MSS
     */
    public String getMSS_TransactionID() {
        // This throws NullPointerException if setParameters has not set a transaction id.
        return ((MSS_StatusReqType) request).getMSSP_TransID().toString();
    }
}
