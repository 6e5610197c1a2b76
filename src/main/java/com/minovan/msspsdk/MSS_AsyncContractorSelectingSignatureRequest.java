package com.minovan.msspsdk;

import org.etsi.uri.TS102204.v1_1_2.MessagingModeType;

/**
 * Only overrides setMessagingMode, to select asynchronous client-server mode.
 */
public class MSS_AsyncContractorSelectingSignatureRequest extends MSS_ContractorSelectingSignatureRequest
{

    /**
     * Set the Messaging mode to specify asynchronous client-server communication
     */
    protected void setMessagingMode()
    {
        this.setMSSMessagingMode( MessagingModeType.asynchClientServer );
    }
}
