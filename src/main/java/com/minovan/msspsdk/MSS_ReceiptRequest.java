package com.minovan.msspsdk;

import java.math.BigInteger;

import org.apache.axis.types.NCName;
import org.apache.axis.types.URI;
import org.etsi.uri.TS102204.v1_1_2.DataType;
import org.etsi.uri.TS102204.v1_1_2.MSS_ReceiptReqType;
import org.etsi.uri.TS102204.v1_1_2.MeshMemberType;
import org.etsi.uri.TS102204.v1_1_2.MobileUserType;

/**
 * 
 * <h1>public class</h1>
 * 
 * <p>
 * The MSS_ReceiptRequest is used to prove that you receive the signing
 * confirmation
 * 
 */
public class MSS_ReceiptRequest extends MSS_Request {

	/**
	 * <h1>Standard/Common constructor</h1>
	 * 
	 * <p>
	 * creates a new MSS_ReceiptRequest with a new MobileUserType and sets Always
	 * Same Default Values
	 */
	public MSS_ReceiptRequest() {
		super();
		// The request must be an MSS_ReceiptReqType, because every method here casts it to that
		// type.
		request = new MSS_ReceiptReqType();
		// The mobile user is created here so that the setMobile_* methods can change it without
		// null checks.
		MobileUserType mobileUser = new MobileUserType();
		((MSS_ReceiptReqType) request).setMobileUser(mobileUser);
		setAlwaysSameDefaultValues();
	}
	
	public MSS_ReceiptReqType getReceiptRequest(){
		return (MSS_ReceiptReqType)request;
	}


	/**
	 * <h1>collect default attributes</h1>
	 * 
	 * <p>
	 * sets the non optional parameters
	 * 
	 * @param AP_ID          AccessProvieIdentifier
	 * @param AP_PWD         AccessProvieripassword
	 * @param apTransID      AccessProvierTransactionID
	 * @param msisdn         Mobile Phone Number
	 * @param receiptMessage a receipt message
	 * @param msspTransactionID  MSSP transaction ID
	 * @throws URI.MalformedURIException thrown if URI is malformed
	 */
	public void setDefaultParameters(String AP_ID, String AP_PWD, String apTransID, String msisdn,
			String receiptMessage, String msspTransactionID) throws URI.MalformedURIException {

		// The AP info uses the AP transaction id. The MSSP transaction id is set separately below.
		this.setAPInfo(AP_ID, AP_PWD, apTransID);
		this.setMobile_User(msisdn);
		// The receipt message is always sent as UTF-8 text/plain.
		DataType data = new DataType();
		data.setEncoding(Encoding.UTF8);
		data.setMimeType(MimeTypes.TEXT_PLAIN);
		data.set_value(receiptMessage);
		((MSS_ReceiptReqType) request).setMessage(data);
		// The Axis NCName constructor rejects an id that is not a valid NCName.
		NCName msspTransID = new NCName(msspTransactionID);
		((MSS_ReceiptReqType) request).setMSSP_TransID(msspTransID);

	}

	/**
	 * <h1>collect default attributes</h1>
	 * 
	 * @param response       signature response
	 * @param receiptMessage a receipt message
	 * @throws URI.MalformedURIException thrown if URI is malformed
	 */
	public void setDefaultParameters(MSS_SignatureResponse response, String receiptMessage)
			throws URI.MalformedURIException {

		// Passing null as msisdn makes the general overload take the msisdn and MSSP transaction
		// id from the response.
		setDefaultParameters(response, receiptMessage, null, null);
	}

	/**
	 * <h1>collect default attributes</h1>
	 * 
	 * @param response       status response
	 * @param receiptMessage a receipt message
	 * @throws URI.MalformedURIException thrown if URI is malformed
	 */
	public void setDefaultParameters(MSS_StatusResponse response, String receiptMessage)
			throws URI.MalformedURIException {
		setDefaultParameters(response, receiptMessage, null, null);
	}

	/**
	 * <h1>collect default attributes</h1>
	 * 
	 * @param response       signing response
	 * @param receiptMessage a receipt message
	 * @throws URI.MalformedURIException thrown if URI is malformed
	 */
	public void setDefaultParameters(MSS_SigningResult response, String receiptMessage)
			throws URI.MalformedURIException {
		setDefaultParameters(response, receiptMessage, null, null);
	}

	/**
	 * takes version and AP info from the response; if msisdn is null, msisdn and
	 * MSSP transaction id are also taken from the response
	 * 
	 * @throws URI.MalformedURIException thrown if URI is malformed
	 */
	public void setDefaultParameters(MSS_Response response, String receiptMessage, String msisdn,
			String msspTransactionID) throws URI.MalformedURIException {

		// The versions are turned into BigInteger through their decimal string, so a major version
		// of 1 becomes BigInteger 1.
		this.setMajorVersion(new BigInteger("" + response.getMajorVersion()));
		this.setMinorVersion(new BigInteger("" + response.getMinorVersion()));
		this.setAPInfo(response.getAP_Id(), response.getAP_PWD(), response.getAP_TransID());
		// The MSSP transaction id is taken from the response only when msisdn is null. A given
		// msisdn with a null transaction id keeps the null.
		if (msisdn == null) {
			// The first matching type wins. For any other response type, msisdn and the
			// transaction id stay as passed.
			if (response instanceof MSS_SignatureResponse) {
				msisdn = ((MSS_SignatureResponse) response).getMobileUser();
				msspTransactionID = ((MSS_SignatureResponse) response).getMsspTransactionId();
			} else if (response instanceof MSS_StatusResponse) {
				msisdn = ((MSS_StatusResponse) response).getMobileUser();
				msspTransactionID = ((MSS_StatusResponse) response).getMsspTransactionId();
			} else if (response instanceof MSS_SigningResult) {
				msisdn = ((MSS_SigningResult) response).getMobileUser();
				msspTransactionID = ((MSS_SigningResult) response).getMsspTransactionId();
			}
		}
		// The MSISDN is set even when it is still null.
		this.setMobile_User(msisdn);
		NCName msspTransID = new NCName(msspTransactionID);
		((MSS_ReceiptReqType) request).setMSSP_TransID(msspTransID);
		DataType data = new DataType();
		data.setEncoding(Encoding.UTF8);
		data.setMimeType(MimeTypes.TEXT_PLAIN);
		data.set_value(receiptMessage);
		((MSS_ReceiptReqType) request).setMessage(data);

	}

	public void setMobile_User(String msisdn) {
		// This changes the mobile user made in the constructor in place; setting it again stores
		// the same object.
		MobileUserType mobileUser = ((MSS_ReceiptReqType) request).getMobileUser();
		mobileUser.setMSISDN(msisdn);
		((MSS_ReceiptReqType) request).setMobileUser(mobileUser);
	}

	public void setMobile_userIdentifier(String userid) {
		MobileUserType mobUserType = ((MSS_ReceiptReqType) request).getMobileUser();
		mobUserType.setUserIdentifier(userid);
		((MSS_ReceiptReqType) request).setMobileUser(mobUserType);
	}

	public void setMobile_UserHomeMSSP(String homeMSSP) {
		MobileUserType mobUserType = ((MSS_ReceiptReqType) request).getMobileUser();
		// Each call replaces the home MSSP with a new MeshMemberType, not editing the old one.
		MeshMemberType mMemberType = new MeshMemberType();
		mMemberType.setIdentifierString(homeMSSP);
		mobUserType.setHomeMSSP(mMemberType);
		((MSS_ReceiptReqType) request).setMobileUser(mobUserType);
	}

	public void setMobile_IdentityIssuer(String identityIssuer) {
		MobileUserType mobUserType = ((MSS_ReceiptReqType) request).getMobileUser();
		// Each call replaces the identity issuer with a new MeshMemberType.
		MeshMemberType mMemberType = new MeshMemberType();
		mMemberType.setIdentifierString(identityIssuer);
		mobUserType.setIdentityIssuer(mMemberType);
		((MSS_ReceiptReqType) request).setMobileUser(mobUserType);
	}

	public String toString() {
		// Values that are missing are printed as "null".
		String msisdn = getReceiptRequest().getMobileUser().getMSISDN();
		String userid = getReceiptRequest().getMobileUser().getUserIdentifier();
		return 
		super.toString()+ 
			     "\nMSSP Transaction ID: "
				+ getReceiptRequest().getMSSP_TransID()
				+ "\nMobile User: " 
				+ msisdn
				+ "\nMobile User Id: " 
				+ userid;
	}
}
