package com.minovan.msspsdk;

import org.etsi.uri.TS102204.v1_1_2.MSS_StatusRespType;

/**
 * This class represents a  MSS Status Response. It contains methods
 * to access the MSISDN of the mobile user, the MSSP's transactionID, 
 * the base64 encoded signature and the status code received from the 
 * MSS signature server.
 *  
 **/

public class MSS_StatusResponse extends MSS_SigningResult {
	private String msspTrID;
	/**
	 * The transaction ID is kept as given and is not read from the response.
	 */
	public MSS_StatusResponse(MSS_StatusRespType response, String msspTransID) {
		msspTrID = msspTransID;
		this.response = response;
	}

	/** Returns the MSISDN (phone number) of the mobile user.
     *  @return 	 a String containing  the MSISDN of the mobile user
     */
    public String getMobileUser() {
    	return ((MSS_StatusRespType)response).getMobileUser().getMSISDN(); 
    }
    
    /** Returns the Mobile User's Issuer
     *  @return 	 a String containing  the Mobile User's Issuer
     */
    public String getMobileUserIssuer() {
    	if (((MSS_StatusRespType)response).getMobileUser().getIdentityIssuer() != null)
    		return ((MSS_StatusRespType)response).getMobileUser().getIdentityIssuer().getIdentifierString();
    	else 
    		return "not present";
    }
    
    /** Returns the Mobile User's Userid
     *  @return 	 a String containing  the Mobile User's Userid
     */
    public String getMobileUserId() {
    	if (((MSS_StatusRespType)response).getMobileUser().getUserIdentifier() != null)
    		return ((MSS_StatusRespType)response).getMobileUser().getUserIdentifier();
    	else 
    		return "not present";
    }

    /** Returns the Mobile User's Home MSSP
     *  @return 	 a String containing  the Mobile User's Home MSSP
     */
    public String getMobileUserHomeMSSP() {
    	if (((MSS_StatusRespType)response).getMobileUser().getHomeMSSP() != null)
    		return ((MSS_StatusRespType)response).getMobileUser().getHomeMSSP().getIdentifierString();
    	else 
    		return "not present";
    }

    /** Returns the status code
     *  @return 	 a int containing the state code
     */
    public int getStatusCode() {
    	return ((MSS_StatusRespType)response).getStatus().getStatusCode().getValue().intValue();
    }

    /** Returns the status message
     *  @return 	 a String containing  the status message
     */
    public String getStatusMessage() {
    	return ((MSS_StatusRespType)response).getStatus().getStatusMessage();
    }

    /** Returns the StatusDetail
     *  @return 	 a String containing the StatusDetail
     */
    public String getStatusDetail() {
    	String status = "";
    	if (((MSS_StatusRespType)response).getStatus().getStatusDetail() != null)
    		status = ((MSS_StatusRespType)response).getStatus().getStatusDetail().toString();
    	return status;
    }

    /** Returns the base64 encoded signature
     *  @return 	 an array of bytes containing the base64 encoded signature
     */
	public byte[] getBase64Signature() {
		if (((MSS_StatusRespType)response).getMSS_Signature() != null)
			return ((MSS_StatusRespType)response).getMSS_Signature().getBase64Signature();
		else 
			return null;
	}

	/** Returns the MSSP_TransID
	 *  @return      a String containing the MSSP_TransID
	 */
	public String getMsspTransactionId() {
		return msspTrID;
	}

  /** Returns the status string interpreted
   *  @return	 a String containing the status string
   */
  public String getStatusString() {
	  return MSS_StatusCodes.getErrorMessage(((MSS_StatusRespType)response).getStatus().getStatusCode().getValue());
  }

	/**
	 * Reads the MobileUser and Status elements, so both must be present for this to succeed.
	 */
	public String toString() {
        return super.toString()
                +"\nStatus Code: "+getStatusCode()
                +"\nStatus message: "+getStatusMessage()
                +"\nStatus string: "+getStatusString()
                +"\nMobile User: "+getMobileUser()
                +"\nMobile User Home MSSP: "+getMobileUserHomeMSSP()
                +"\nMobile User Id: "+getMobileUserId()
                +"\nMobile User Issure: "+getMobileUserIssuer()
                +"\nMSSP Transaction ID: "+getMsspTransactionId();
    }
}
