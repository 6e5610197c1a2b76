package com.minovan.msspsdk;

import org.apache.axis.types.NCName;
import org.apache.axis.types.URI;
import org.etsi.uri.TS102204.v1_1_2.MSS_StatusReqType;

/**
 * This class represents a MSS Status Request. It contains methods to set the
 * constant parameters of the request and methods to set the other parameters
 * of the request on a per transaction basis.
 *  
 **/

public class MSS_StatusRequest extends MSS_Request {
	
	/** default constructor
	 */
	public MSS_StatusRequest() {
		// The request object is created before the defaults are applied.
		request = new MSS_StatusReqType();
		setAlwaysSameDefaultValues();
	}
	/** Calls setAPInfo, to set the constant parameters of the MSS status request.
	 * <p>This should be called, ones, typically right after creating an object of this class.
	 * @param	AP_ID	a String that should contain the Application ID of the MSS Transaction
	 * @param	AP_PWD	a String that should contain the Application Password of the MSS Transaction
	 * @param   apTransID the AP transaction ID
	 * @exception URI.MalformedURIException
	 */
	public void setDefaultParameters(String AP_ID, String AP_PWD, String apTransID) throws URI.MalformedURIException {
		setAPInfo(AP_ID, AP_PWD, apTransID);
	}

	/** Set some keys parameter to link this status request to a signature request
	 * @param	sigReq	the signature request to link to
	 * @param   msspTransID the MSSP transaction ID of the signature request
	 */
	public void setParameters(MSS_SignatureRequest sigReq, String msspTransID) {
		this.setMajorVersion(sigReq.getMSSRequest().getMajorVersion());
		this.setMinorVersion(sigReq.getMSSRequest().getMinorVersion());
		request.setAP_Info(sigReq.getMSSRequest().getAP_Info());
		request.setMSSP_Info(sigReq.getMSSRequest().getMSSP_Info());
		((MSS_StatusReqType)request).setMSSP_TransID(new NCName(msspTransID));
	}

	/** Returns the MSS_StatusReq object.
	 * @return		A MSS_StatusReq object.
	 */
	public MSS_StatusReqType getStatusReq() {
		return (MSS_StatusReqType)request ;
	}

	/** Returns the MSSP's transactionID
	 * @return		a String containing the MSSP's transactionID
	 */
	public String getMSS_TransactionID() {
		return ((MSS_StatusReqType)request).getMSSP_TransID().toString();
	}

	/**
	 * Returns the same as the toString of the superclass (MSS_Request) plus the MSSP_TransID
	 */
	public String toString() {
		return super.toString()+"\nMSSP Transaction ID: "+getMSS_TransactionID();
	}
}
