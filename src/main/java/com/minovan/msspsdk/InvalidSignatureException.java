/*
 * Checked exception, built with or without a message, for callers.
 */
package com.minovan.msspsdk;

public class InvalidSignatureException extends Exception {
	public InvalidSignatureException() {
		super();
	}
	public InvalidSignatureException(String message) {	
		super(message);
	}
}
