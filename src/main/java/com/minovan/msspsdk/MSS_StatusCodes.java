/*
 * Defines the numeric status codes exchanged with the signature server and maps each one to a
 * readable message. The signing-result classes compare server codes against these constants.
 * getErrorMessage turns a code into display text, and its BigInteger overload accepts the code in
 * the form the web service types carry it.
 */
package com.minovan.msspsdk;

import java.math.BigInteger;

public class MSS_StatusCodes {
	public static final int REQUEST_OK = 100;
	public static final int USER_SIGN = 400;
	public static final int REGISTRATION_OK = 408;
	public static final int SIGNATURE = 500;
	public static final int REVOKED_CERTIFICATE = 501;
	public static final int VALID_SIGNATURE = 502;
	public static final int INVALID_SIGNATURE = 503;
	public static final int OUTSTANDING_TRANSACTION = 504;
	public static final int OK_WITH_PUSH_INFO = 600;
	public static final int OK_WITHOUT_PUSH_INFO = 601;
	public static final int NOK_WITH_PUSH_INFO = 602;
	public static final int NOK_WITHOUT_PUSH_INFO = 603;
	
	/**
	 * Known codes map to fixed text, some of it with embedded line breaks; any other code gives
	 * "Unknown (" plus the number, so 999 gives "Unknown (999)".
	 */
	public static String getErrorMessage(int code) {
		switch(code) {
		  case REQUEST_OK : 
			  return "Request accepted by MSSP";
		  case SIGNATURE :
			  return "A mobile signature have been constructed and is available";
		  case REVOKED_CERTIFICATE:
			  return "A mobile singature have been constructed but revoked" ;
		  case VALID_SIGNATURE:
			  return "A Mobile signature has been successfully constructed and the signature is valid";
		  case INVALID_SIGNATURE :
			  return "A XML Signature has been successfully constructed and the signature is not valid";
		  case OUTSTANDING_TRANSACTION :
			  return "The Tranasation is still in process";
		  case REGISTRATION_OK :
			  return "Registration ok";
		  case OK_WITH_PUSH_INFO 	:
			  return "The message has been received\nand is going to be processed. A\nconfirmation must be sent to the\nenduser (text SMS)";
		  case OK_WITHOUT_PUSH_INFO : 
			  return "The message has been received\nand is going to be processed. No\nconfirmation to the enduser";
		  case NOK_WITH_PUSH_INFO :
			  return "Problem when receiving the\nmessage. Information must be\nsent to the enduser";
		  case NOK_WITHOUT_PUSH_INFO:
			  return "Problem when receiving the\nmessage. No Information sent to\nthe enduser";
		  case USER_SIGN:
			  return "User Sign";
		  default:
			  return "Unknown ("+code+")";
		}		
	}
	public static String getErrorMessage(BigInteger code) {
		// intValue keeps only the low 32 bits, so a value beyond int range turns into an unrelated
		// int and normally falls to the Unknown case.
		return getErrorMessage(code.intValue());
	}
}
