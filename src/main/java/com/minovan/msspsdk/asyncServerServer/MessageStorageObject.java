/*
 * Collects the messages of one signature transaction: the request, the signature, status and
 * receipt steps, the properties used and any AxisFault. Each has its own slot, which starts as
 * null. Main keeps one instance per AP_TransID and fills the slots through the setters. It drops
 * the instance once isOld() reports that the expiry time, fixed at construction, has passed.
 */
package com.minovan.msspsdk.asyncServerServer;

import com.minovan.msspsdk.MSS_ReceiptRequest;
import com.minovan.msspsdk.MSS_ReceiptResponse;
import com.minovan.msspsdk.MSS_SignatureRequest;
import com.minovan.msspsdk.MSS_SignatureResponse;
import com.minovan.msspsdk.MSS_StatusResponse;

import java.util.Calendar;
import java.util.Properties;

import org.apache.axis.AxisFault;

public class MessageStorageObject {

	private MSS_SignatureRequest sigRequest = null;
	private MSS_SignatureResponse sigResp = null;
	private MSS_StatusResponse statusResp = null;
	private MSS_ReceiptRequest receiptReq = null;
	private MSS_ReceiptResponse receiptResp = null;
	private Properties properties = null;
	private AxisFault axisFault = null;
	private Calendar expires;

	public MessageStorageObject() {
		// The expiry is one hour after creation. The lenient Calendar rolls an overflowing minute
		// into the hour, so at 10:45 adding 60 sets MINUTE to 105, which normalizes to 11:45, and
		// this also works across day boundaries.
		expires = Calendar.getInstance();
		int minutes = expires.get(Calendar.MINUTE);
		expires.set(Calendar.MINUTE, 60 + minutes);
	}

	public MSS_SignatureRequest getSigRequest() {
		return sigRequest;
	}

	public void setSigRequest(MSS_SignatureRequest sigRequest) {
		this.sigRequest = sigRequest;
	}

	public MSS_SignatureResponse getSigResp() {
		return sigResp;
	}

	public void setSigResp(MSS_SignatureResponse sigResp) {
		this.sigResp = sigResp;
	}

	public MSS_StatusResponse getStatusResp() {
		return statusResp;
	}

	public void setStatusResp(MSS_StatusResponse statusResp) {
		this.statusResp = statusResp;
	}

	public MSS_ReceiptRequest getReceiptReq() {
		return receiptReq;
	}

	public void setReceiptReq(MSS_ReceiptRequest receiptReq) {
		this.receiptReq = receiptReq;
	}

	public MSS_ReceiptResponse getReceiptResp() {
		return receiptResp;
	}

	public void setReceiptResp(MSS_ReceiptResponse receiptResp) {
		this.receiptResp = receiptResp;
	}

	/**
	 * True only strictly after the expiry instant; at exactly that moment the object is still
	 * kept.
	 */
	public boolean isOld() {
		Calendar currentTime = Calendar.getInstance();

		if (currentTime.after(expires))
			return true;

		return false;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	public Properties getProperties() {
		return properties;
	}

	public void setAxisFault(AxisFault axisFault) {
		this.axisFault = axisFault;
	}

	public AxisFault getAxisFault() {
		return axisFault;
	}
}
