package com.minovan.msspsdk;

/** Holds the mime types that the Minovan MSSP understands */

public class MSSFormat
{
    /** PKCS7 format to be supplied in a MSSSignature Object */
    public static final String PKCS_7           = "http://uri.etsi.org/TS102204/v1.1.2#PKCS7";

    /** XML-Signature format to be supplied in a MSSSignature Object */
    public static final String XML_SIGNATURE = "http://uri.minovan.com/TS102204/v1.1.2#XML-Signature";

    /** Simple XML-Signature format to be supplied in a MSSSignature Object */
    public static final String SIMPLE_XML_SIGNATURE = "http://uri.minovan.com/TS102204/v1.1.2#Simple-XML-Signature-minovan";

    /** CMS-Signature format to be supplied in a MSSSignature Object */
    public static final String CMS_SIGNATURE = "http://uri.etsi.org/TS102204/v1.1.2#CMS-Signature";

    /** PKCS10 format to be supplied in a MSSSignature Object */
    public static final String PKCS_10          = "http://uri.etsi.org/TS102204/v1.1.2#PKCS10";

    /** PKCS1 format to be supplied in a MSSSignature Object */
    public static final String PKCS_1           = "http://uri.etsi.org/TS102204/v1.1.2#PKCS1";

}
