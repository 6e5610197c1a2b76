/*
 * Maps numeric fault sub-codes to short English messages. The int constants name each code, and
 * both getErrorMessage overloads end in one switch: the BigInteger form narrows its argument to
 * int and delegates, so a caller holding a parsed protocol value and a caller holding an int get
 * the same text.
 */
package com.minovan.msspsdk;

import java.math.BigInteger;

public class MSS_FaultSubCodes {

	/**
	 * Codes fall in bands by leading digit (1xx, 2xx, 4xx and a single 9xx); a constant added here
	 * also needs a case in the switch below, or its code is reported as unknown.
	 */
	public static final int WRONG_PARAM = 101;
	public static final int MISSING_PARAM = 102;
	public static final int WRONG_DATA_LENGTH = 103;
	public static final int UNAUTHORIZED_ACCESS = 104;
	public static final int UNKNOWN_CLIENT = 105;
	public static final int HANDSHAKE_REQUIRED = 106;
	public static final int INAPPRORIATE_DATA = 107;
	public static final int INCOMPATIBLE_INTERFACE = 108;
	public static final int UNSUPPORTED_PROFILE = 109;
	public static final int EXPIRED_TRANSACTION = 208;
	public static final int OTA_ERROR = 209;
	public static final int USER_CANCEL = 401;
	public static final int PIN_NR_BLOCKED = 402;
	public static final int CARD_BLOCKED = 403;
	public static final int NO_KEY_FOUND = 404;
	public static final int NO_URL_FOUND = 405;
	public static final int PB_SIGNATURE_PROCESS = 406;
	public static final int REGISTRATION_NOK = 407;
	public static final int NO_CERT_FOUND = 422;
	public static final int CRL_PB = 423;
	public static final int CRL_EXPIRED = 424;
	public static final int ERROR_CERTIFICATE = 425;
	public static final int INTERNAL_ERROR = 900;

	public static String getErrorMessage(int code) {
		switch (code) {
		case WRONG_PARAM:
			return "Wrong parameter";
		case MISSING_PARAM:
			return "Missing parameter";
		case WRONG_DATA_LENGTH:
			return "Wrong data length";
		case UNAUTHORIZED_ACCESS:
			return "Unauthorized access";
		case UNKNOWN_CLIENT:
			return "Unknown client";
		case HANDSHAKE_REQUIRED:
			return "Handshake required";
		case INAPPRORIATE_DATA:
			return "Inappropirate data";
		case INCOMPATIBLE_INTERFACE:
			return "Incompatible interface";
		case UNSUPPORTED_PROFILE:
			return "Unsupported profile";
		case EXPIRED_TRANSACTION:
			return "Expired transaction";
		case OTA_ERROR:
			return "OTA error";
		case USER_CANCEL:
			return "User cancel";
		case PIN_NR_BLOCKED:
			return "Pin nr blocked";
		case CARD_BLOCKED:
			return "Card blocked";
		case NO_KEY_FOUND:
			return "No key found";
		case NO_URL_FOUND:
			return "No url found";
		case PB_SIGNATURE_PROCESS:
			return "PB signauter process";
		case REGISTRATION_NOK:
			return "Registration not ok";
		case NO_CERT_FOUND:
			return "No certificate found";
		case CRL_PB:
			return "CRL PB";
		case CRL_EXPIRED:
			return "CRL expired";
		case ERROR_CERTIFICATE:
			return "Certificate Error";
		case INTERNAL_ERROR:
			return "Internal error";
		default:
			// Any code without a case yields its own number in the text, so 999 gives "Unknown
			// (999)"; every branch returns a string, so the result is never null.
			return "Unknown (" + code + ")";
		}
	}

	/**
	 * Get the error message from the error code
	 * 
	 * @param code the error code
	 * 
	 * @see MSS_FaultSubCodes#getErrorMessage(int)
	 */
	public static String getErrorMessage(BigInteger code) {
		// intValue keeps only the low 32 bits, so a value beyond int range may land on a listed
		// code or on the default; a null code throws NullPointerException here.
		return getErrorMessage(code.intValue());
	}
}
