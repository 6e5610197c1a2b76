package com.minovan.msspsdk;

/**
 * This SignerCertificateRevokedException exception is thrown if a XML signature 
 * is validated against the signer's certificate and the certificate has been revocated.
 * 
 * 
 **/

public class SignerCertificateRevokedException extends Exception {

	public SignerCertificateRevokedException() {
		super();
	}
	 
	/**
	 * The argument becomes the exception message.
	 */
	public SignerCertificateRevokedException(String message) {
		super(message);

	}
	 
}
