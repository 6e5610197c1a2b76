/*
 * Collects string constants shared by the example clients (messaging-mode values, signature-format
 * names, two date patterns and a set of dotted key names) and offers formDate, which turns date
 * text into a Calendar using a caller-supplied pattern. The constants carry no logic; callers
 * compare against them or look them up, and the contractor client in this document matches its
 * client type against four of the mode strings.
 */
package com.minovan.msspsdk.example;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TestClientArgsSolver {
	
	/**
	 * The contractor client compares async and sync ignoring case, but synch and
	 * asynchClientServer only by exact match, so "SYNCH" selects no mode there while "SYNC" does;
	 * asynchServerServer is not matched by that client at all.
	 */
	public static final String async = "async";
	public static final String sync = "sync";
	public static final String _synch = "synch";
	public static final String _asynchClientServer = "asynchClientServer"; 
	public static final String _asynchServerServer = "asynchServerServer"; 
	
	/**
	 * Day-first pattern with a 24-hour clock, so an hour of 14 reads as afternoon without needing
	 * an AM/PM marker.
	 */
	public static final String DATE_FORMAT = "dd.MM.yyyy HH:mm:ss";
	/**
	 * When parsed with SimpleDateFormat, as formDate does, the quoted 'Z' only matches the literal
	 * letter and is not read as a zone, so the time is taken in the JVM default zone.
	 */
	public static final String PROPS_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	public static final String PKCS_7 = "PKCS_7";
	public static final String XML_SIGNATURE = "XML_SIGNATURE";
	public static final String SIMPLE_XML_SIGNATURE = "SIMPLE_XML_SIGNATURE";
	public static final String CMS_SIGNATURE = "CMS_SIGNATURE";
	public static final String PKCS_10 = "PKCS_10";
	public static final String PKCS_1 = "PKCS_1";
	
	public static final String TcpDebug = "TcpDebug";

	public static final String MessagingMode = "MessagingMode"; // async / sync
	
	// AP_Info
	public static final String AP_Info_AP_ID = "AP_Info.AP_ID";
	public static final String AP_Info_AP_TransID = "AP_Info.AP_TransID";
	public static final String AP_Info_AP_PWD = "AP_Info.AP_PWD";
	public static final String AP_Info_Instant = "AP_Info.Instant";
	public static final String AP_Info_AP_URL = "AP_Info.AP_URL";

	// MSSP_Info
	public static final String MSSP_Info_MSSP_ID_DNSName = "MSSP_Info.MSSP_ID.DNSName";
	public static final String MSSP_Info_MSSP_IPAddress = "MSSP_Info.MSSP_ID.IPAddress";
	public static final String MSSP_Info_MSSP_ID_URI = "MSSP_Info.MSSP_ID.URI";
	public static final String MSSP_Info_MSSP_ID_IdentifierString = "MSSP_Info.MSSP_ID.IdentifierString";
	public static final String MSSP_Info_MSSP_ID_Instant = "MSSP_Info.Instant";
	
	// MSSP_KeyReference
	public static final String MSSP_KeyReference_URL = "KeyReference.URL";
	public static final String MSSP_KeyReference_CertificateFile = "KeyReference.certificateFile";
	
	// OptionalInputs
	public static final String MobileUser_IdentityIssuer = "MobileUser.IdentityIssuer";
	public static final String MobileUser_UserIdentifier = "MobileUser.UserIdentifier";
	public static final String MobileUser_HomeMSSP = "MobileUser.HomeMSSP";
	public static final String MobileUser_MSISDN = "MobileUser.MSISDN";
	public static final String ValidityDate = "ValidityDate"; // yyyy-MM-dd'T'HH:mm:ss'Z'
	public static final String DataToBeSigned_MimeType = "DataToBeSigned.MimeType";
	public static final String DataToBeSigned_Encoding = "DataToBeSigned.Encoding";
	public static final String DataToBeSigned = "DataToBeSigned";
	public static final String DataToBeDisplayed_MimeType = "DataToBeDisplayed.MimeType";
	public static final String DataToBeDisplayed_Encoding = "DataToBeDisplayed.Encoding";
	public static final String DataToBeDisplayed = "DataToBeDisplayed";
	public static final String SignatureProfile = "SignatureProfile";
	public static final String MSS_Format = "MSS_Format";
	public static final String MinorVersion = "MinorVersion";
	public static final String MajorVersion = "MajorVersion";
	public static final String SoapEndPoint = "SoapEndPoint";
	public static final String SoapStatusEndPoint = "SoapStatusEndPoint";
	public static final String MSS_Signature_ExpectedStatusCode = "MSS_Signature.ExpectedStatusCode";
	
	// Keystore
	public static final String Keystore = "Keystore";
	public static final String Keystore_Password = "Keystore.Password";

	// Truststore
	public static final String Truststore = "Truststore";
	public static final String Truststore_Password = "Truststore_Password";
	
	public static final String Validate = "Validate";
	public static final String Timeout = "Timeout";
	
	public static final String FileName = "FileName";
	public static final String Receipt = "Receipt";
	public static final String URLToReceiptEndPoint = "URLToReceiptEndPoint";
		
	public static final String BinarySigning = "BinarySigning";

	// test mode
	public static final String TestMode = "TestMode";
	
	// SigningDeviceType
	public static final String SigningDeviceType = "SigningDeviceType";
	public static final String SigningDeviceTypePEAKM = "PEAKM";
	
	
	/**
	 * Returns null for null or empty input, and for input that does not match the format.
	 * Whitespace-only input is not treated as empty and goes to the parser.
	 */
	public static Calendar formDate(String date, String format) {
		if (date == null || date.equalsIgnoreCase(""))
			return null;
		
		// The Calendar starts as the current time in the default zone and locale; only its instant
		// is replaced below, so zone and locale stay the JVM defaults.
		Calendar time = Calendar.getInstance();
		
		// A malformed pattern makes this constructor throw IllegalArgumentException, and a null
		// pattern a NullPointerException, before the input is looked at. The formatter is lenient
		// by default, so an out-of-range field rolls over instead of failing: day 32 under
		// DATE_FORMAT lands in the following month.
		SimpleDateFormat formatter = new SimpleDateFormat(format);
        // This parse overload never throws. On unparseable input it returns null. Text after a
        // valid date is ignored because pos is not inspected.
        ParsePosition pos = new ParsePosition(0);
        
        Date currentDate = formatter.parse(date, pos);
        if (currentDate == null)
            return null;

		time.setTime(currentDate);
		
		return time;
	}

}
