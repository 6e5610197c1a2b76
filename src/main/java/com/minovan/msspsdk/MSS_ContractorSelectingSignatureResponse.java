package com.minovan.msspsdk;

import com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingSignatureRespType;
import com.minovan.www.soap.mssp.contractor.SignedContractType;

import org.etsi.uri.TS102204.v1_1_2.SignatureType;
import org.etsi.uri.TS102204.v1_1_2.StatusDetailType;

/**
 * <h1>public class</h1>
 * <p>
 * Extends MSS_ContractorResult represents  MSS_ContractSelectingSignatureResp
 */
public class MSS_ContractorSelectingSignatureResponse extends MSS_ContractorResult {

	/**
	 * <h1>Standard/Common constructor</h1>
	 * <p>
	 * defines the response
	 * 
	 * @param resp			a MSS_ContractSelectingSignatureRespType
	 */
	public MSS_ContractorSelectingSignatureResponse(MSS_ContractSelectingSignatureRespType resp) {
		super();
		// The response is kept as given, and every getter here casts it to
		// MSS_ContractSelectingSignatureRespType.
		response = resp;
	}

	/**
	 * retrieves the Transaction id of the MSS
	 * 
	 * @return String representing the Transaction id of the MSS
	 */
	public String getMsspTransactionId() {
		// The MSSP transaction id must be present, or this throws NullPointerException.
		return ((MSS_ContractSelectingSignatureRespType) response).getMSSP_TransID().toString();
	}

	/**
	 * retrieves the signature of the response
	 * 
	 * @return the signature, or null if none is present
	 */
	public byte[] getBase64Signature() {
		// The signature is optional, so a missing one gives null instead of an exception.
		SignatureType signature = ((MSS_ContractSelectingSignatureRespType) response).getMSS_Signature();
		if (signature == null)
			return null;
		return signature.getBase64Signature();
	}

	/**
	 * retrieves the msisdn of the mobile user
	 * 
	 * @return string representing the msisdn
	 */
	public String getMobileUser() {
		return ((MSS_ContractSelectingSignatureRespType) response).getMobileUser().getMSISDN();
	}

	/**
	 * retrieves the IdentifierString, Mobile User Issuer
	 * 
	 * @return IdentifierString, Mobile User Issuer
	 */
	public String getMobileUserIssuer() {
		// The issuer, user id and home MSSP getters return the literal "not present" instead of
		// null. The mobile user itself must exist.
		if (((MSS_ContractSelectingSignatureRespType) response).getMobileUser().getIdentityIssuer() != null)
			return ((MSS_ContractSelectingSignatureRespType) response).getMobileUser().getIdentityIssuer()
					.getIdentifierString();
		return "not present";
	}

	/**
	 * retrieves the mobile user Id
	 * 
	 * @return mobile user Id
	 */
	public String getMobileUserId() {
		if (((MSS_ContractSelectingSignatureRespType) response).getMobileUser().getUserIdentifier() != null)
			return ((MSS_ContractSelectingSignatureRespType) response).getMobileUser().getUserIdentifier();
		return "not present";
	}

	/**
	 * retrieves the IdentifierString for Home MSSP
	 * 
	 * @return returns the IdentifierString for Home MSSP
	 */
	public String getMobileUserHomeMSSP() {
		if (((MSS_ContractSelectingSignatureRespType) response).getMobileUser().getHomeMSSP() != null)
			return ((MSS_ContractSelectingSignatureRespType) response).getMobileUser().getHomeMSSP()
					.getIdentifierString();
		return "not present";
	}

	/**
	 * retrieves status code of request
	 * 
	 * @return status code of request
	 */
	public int getStatusCode() {
		// BigInteger.intValue keeps only the low 32 bits of the code.
		return ((MSS_ContractSelectingSignatureRespType) response).getStatus().getStatusCode().getValue().intValue();
	}

	/**
	 * retrieves status message of request
	 * 
	 * @return status message of request
	 */
	public String getStatusMessage() {
		return ((MSS_ContractSelectingSignatureRespType) response).getStatus().getStatusMessage();
	}

	/**
	 * retrieves status detail of request
	 * 
	 * @return status detail of request
	 */
	public String getStatusDetail() {
		StatusDetailType detail;
		detail = ((MSS_ContractSelectingSignatureRespType) response).getStatus().getStatusDetail();
		// A missing detail gives "(none)"; otherwise the detail object's toString is returned.
		if (detail == null)
			return "(none)";
		return detail.toString();
	}

	/**
	 * retrieves the string representation of status
	 * 
	 * @return the message for the status code
	 */
	public String getStatusString() {
		// The BigInteger code is passed unconverted to MSS_StatusCodes for its text.
		return MSS_StatusCodes
				.getErrorMessage(((MSS_ContractSelectingSignatureRespType) response).getStatus().getStatusCode().getValue());
	}

	/**
	 * @return string representing the Selected Contract Choice ID
	 */
	public String getSelectionID() {
		// This and the signed-data getters below need a signed contract in the response, or they
		// throw NullPointerException.
		return ((MSS_ContractSelectingSignatureRespType) response).getSignedContract().getSelectionID().toString();
	}

	/**
	 * @return string containing the signed data...
	 */
	public String getSignedData() {
		return ((MSS_ContractSelectingSignatureRespType) response).getSignedContract().getSignedData().get_value();
	}

	/**
	 * @return encoding of the data which was signed
	 */
	public String getSignedDataEncoding() {
		return ((MSS_ContractSelectingSignatureRespType) response).getSignedContract().getSignedData().getEncoding();
	}

	/**
	 * @return mimeTyp of the data which was signed
	 */
	public String getSignedDataMimetype() {
		return ((MSS_ContractSelectingSignatureRespType) response).getSignedContract().getSignedData().getMimeType();
	}

	/**
	 * @return the SignedContractType
	 */
	public SignedContractType getSignedContract() {
		return ((MSS_ContractSelectingSignatureRespType) response).getSignedContract();
	}
}
