package com.minovan.msspsdk;

import org.etsi.uri.TS102204.v1_1_2.MessagingModeType;

/**
 * This class represents a  synchronous MSS Signature Request.
 **/

public class MSS_SyncSignatureRequest extends MSS_SignatureRequest {

	/**
	 * Forces synchronous messaging in place of the mode chosen by the superclass.
	 */
	protected void setMessagingMode() {
		setMSSMessagingMode(MessagingModeType.synch);		
	}

	public String toString() {
		return super.toString();
	}
}
