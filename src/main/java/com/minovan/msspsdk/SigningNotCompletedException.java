package com.minovan.msspsdk;

/**
 * This exception is thrown when a status request tries
 * to get the signature status or even the signature while the signing hasn't
 * been completed.
 * 
 * 
 **/

public class SigningNotCompletedException extends Exception {

    public SigningNotCompletedException() {
	super();
    }

    /**
     * The argument becomes the exception message.
     */
    public SigningNotCompletedException(String message) {
	super(message);

    }
}
