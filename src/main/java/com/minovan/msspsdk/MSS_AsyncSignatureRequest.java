package com.minovan.msspsdk;

import org.etsi.uri.TS102204.v1_1_2.MessagingModeType;

/**
 * This class is used to create a MSS_AsyncSignatureRequest Object to be 
 * sent to the Minovan MSSP.
 * 
 * The MSSP can be accessed asynchronously either in client authentication
 * or server authentication mode 
 * 
 */
public class MSS_AsyncSignatureRequest  
    extends      MSS_SignatureRequest
{
    /**
     * Set the Messaging mode to specify asynchronous client-server communication
     */
    protected void setMessagingMode()
    {
        this.setMSSMessagingMode( MessagingModeType.asynchClientServer );
    }
    
    public String toString()
    {
        return super.toString( );
    }
}
