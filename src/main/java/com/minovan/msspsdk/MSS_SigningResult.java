/*
 * Interprets the status code and signature bytes of a server response to a signature or status
 * request. Subclasses supply the raw fields through the abstract getters. The concrete methods
 * here sort the status code into pending or completed, signature available, valid, or one of
 * several failure exceptions. They pull the signer certificate either from a PKCS#7 structure via
 * BouncyCastle or by scanning XML text for certificate and SignatureValue elements. Callers should
 * check isCompleted first, since the status-dependent methods throw SigningNotCompletedException
 * while the request is pending.
 */
package com.minovan.msspsdk;

import java.io.ByteArrayInputStream;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.StringTokenizer;

import org.bouncycastle.jce.PKCS7SignedData;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * This class represents the response from an MSS
 * signature server on a MSS Signature Request and a MSS Status request. It
 * contains methods to access the important fields of the request and
 * methods to validate the signature and the signing certificate.
 *  
 **/

public abstract class MSS_SigningResult extends MSS_Response {
	/** Checks the signature status reported by the server. Returns normally
	 * only if the signature is valid.
	 * 
	 * @exception SignerCertificateRevokedException
	 * @exception InvalidSignatureException
	 * @exception SigningNotCompletedException
	 */
	public void signatureIsValid() 
		throws SignerCertificateRevokedException, InvalidSignatureException, SigningNotCompletedException {
		// The completion check comes first, so a pending code such as REQUEST_OK is reported as
		// not completed rather than as an invalid signature.
		if (!isCompleted()) throw new SigningNotCompletedException("Signing is still in progress.");
		if (getStatusCode() == MSS_StatusCodes.VALID_SIGNATURE) {
			return;
		} else if (getStatusCode() == MSS_StatusCodes.REVOKED_CERTIFICATE) {
			throw new SignerCertificateRevokedException("Signer Certificate has been revocated.");
		} else if (getStatusCode() == MSS_StatusCodes.INVALID_SIGNATURE) {
			throw new InvalidSignatureException("Signature invalid.");
		} else if (getStatusCode() == MSS_StatusCodes.SIGNATURE) { // Signer certificate not validated
					throw new InvalidSignatureException("Signer certificate not validated.");
		} else {
			// Any other completed code ends here; for example USER_SIGN (400) is neither pending
			// nor one of the four signature codes, so it throws with message "?".
			throw new InvalidSignatureException("?");
		}
	}

    public boolean isCompleted() {
    	// Only these two codes count as in progress; every other code, including unknown ones,
    	// counts as completed.
    	if (getStatusCode() == MSS_StatusCodes.REQUEST_OK || getStatusCode() == MSS_StatusCodes.OUTSTANDING_TRANSACTION) return false;
    	return true;
    }

	public final boolean isSignatureAvailable() throws SigningNotCompletedException {
		if (!isCompleted()) throw new SigningNotCompletedException("Signing is still in progress.");
		int status = getStatusCode(); 
		// These are the four codes signatureIsValid branches on, so a revoked or invalid result
		// still reports a signature as available.
		if (status == MSS_StatusCodes.REVOKED_CERTIFICATE || status == MSS_StatusCodes.SIGNATURE ||
				status == MSS_StatusCodes.VALID_SIGNATURE || status == MSS_StatusCodes.INVALID_SIGNATURE)
			return true;
		else
			return false;
	}

	public X509Certificate getSignerCertificate() {
		// Makes the default BouncyCastle provider available.
		Security.addProvider(new BouncyCastleProvider());
		
		byte[] signature = getBase64Signature();					// signature is a binary object
		X509Certificate cert = null;

		// A missing signature yields null without any parsing.
		if (signature != null) {
			try {
				PKCS7SignedData sp = new PKCS7SignedData(signature);
				cert = sp.getSigningCertificate();
			} catch (Exception e) {
				// Any parse failure also yields null, so callers cannot tell it apart from a
				// missing signature.
				return null; // An error occured.
			}
		}
		return cert;
	}

	public X509Certificate getSignerCertifcateBinarySigning() {
		// The signature bytes are decoded as text in the platform default charset and scanned as
		// XML instead of being parsed as PKCS#7.
		return parseXmlSignatureCertificate(new String(getBase64Signature()));
	}
	 
	public String getBase64encodedSignatureBinarySigning() {
		return parseXmlSignature(new String(getBase64Signature()));
	}
	 
	private X509Certificate parseXmlSignatureCertificate(String xmlResponse) {
		X509Certificate cert = null;
		try {		
			StringTokenizer tokenizer;
			// Splitting on angle brackets makes each tag body and each text run a token; for
			// "<X509Certificate>MIIB</X509Certificate>" the tokens are "X509Certificate", "MIIB",
			// "/X509Certificate".
			tokenizer = new StringTokenizer(xmlResponse, "<>");
			String t,value;
loop:		while (tokenizer.hasMoreTokens()) {
				if (tokenizer.hasMoreTokens()) {
					t = tokenizer.nextToken();
					if (t.startsWith("X509Certificate")) {
						value = tokenizer.nextToken();
						// Wrapping the base64 text in PEM header and footer lines lets
						// CertificateFactory decode it as a certificate.
						String certData = new StringBuffer().append("-----BEGIN CERTIFICATE-----\n").append(value).append("\n-----END CERTIFICATE-----").toString();
						byte[] signatureBlock = certData.getBytes();

						ByteArrayInputStream inStream = new ByteArrayInputStream(signatureBlock);
						CertificateFactory cf = CertificateFactory.getInstance("X.509");

						cert = (X509Certificate) cf.generateCertificate(inStream);
						// Only the first matching element is used.
						break loop;
					} 
				}
			}
		} catch (Exception ex) {
			// Any error is printed and the method returns null, or a certificate if one was
			// already built.
			ex.printStackTrace();
		}
		return cert;    
	}

	private String parseXmlSignature(String xmlResponse) {
		String xmlSignature = null;
		StringTokenizer tokenizer = new StringTokenizer(xmlResponse, "<>");
		String t;
loop:	while (tokenizer.hasMoreTokens()) {
			t = tokenizer.nextToken();
			// Returns the text after the first token starting with SignatureValue, or null if no
			// such token exists.
			if (t.startsWith("SignatureValue")) {
				xmlSignature = tokenizer.nextToken();
				break loop;
			}
		}
		return xmlSignature;
	}

	public abstract String getMsspTransactionId();	
	public abstract String getMobileUser();
	public abstract String getMobileUserIssuer();
	public abstract String getMobileUserId();
	public abstract String getMobileUserHomeMSSP();
	public abstract int getStatusCode();
	public abstract String getStatusMessage();
	public abstract String getStatusDetail();
	public abstract String getStatusString();
	public abstract byte[] getBase64Signature();
	
	public String toString() {
        return super.toString();
    }
}
