package com.minovan.msspsdk;

import org.etsi.uri.TS102204.v1_1_2.MSS_ReceiptRespType;

/**
 * <h1>public class</h1>
 * <p>
 * extends MSS_Response represents MSS_ReceiptResp
 */
public class MSS_ReceiptResponse extends MSS_Response {

	/**
	 * <h1>Standard/Common constructor</h1>
	 * <p>
	 * defines the response
	 * 
	 * @param resp			MSS_ReceiptRespType for response
	 */	
	public MSS_ReceiptResponse(MSS_ReceiptRespType resp) {
		super();
		response = resp;
	}

	/**
	 * retrieves status code of response
	 * 
	 * @return status code of response
	 */
	public int getStatus() {
		// This returns the numeric status code, not the status object; intValue keeps the low 32
		// bits.
		return ((MSS_ReceiptRespType) response).getStatus().getStatusCode().getValue().intValue();
	}

	/**
	 * retrieves status detail of response
	 * 
	 * @return status detail of response
	 */
	public String getStatusDetail() {
		// The status detail must be present, or this throws NullPointerException.
		return ((MSS_ReceiptRespType) response).getStatus().getStatusDetail().toString();
	}

	/**
	 * retrieves status message of response
	 * 
	 * @return status message of response
	 */
	public String getStatusMessage() {
		return ((MSS_ReceiptRespType) response).getStatus().getStatusMessage();
	}

	public String toString() {
		// This adds the numeric status code to the base description.
		return super.toString() + "\nStatus Code: " + getStatus();
	}

}
