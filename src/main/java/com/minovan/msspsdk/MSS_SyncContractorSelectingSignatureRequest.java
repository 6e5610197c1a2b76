/*
 * Makes the contractor-selecting signature request use synchronous messaging by overriding the
 * setMessagingMode hook.
 */
package com.minovan.msspsdk;

import org.etsi.uri.TS102204.v1_1_2.MessagingModeType;

public class MSS_SyncContractorSelectingSignatureRequest extends MSS_ContractorSelectingSignatureRequest {

	protected void setMessagingMode() {
		setMSSMessagingMode(MessagingModeType.synch);		
	}
}
