package com.minovan.msspsdk;

/** Holds the additional services that can be requested in a MSSSignature Object */
public class AdditionalServices
{
    /** An Additional service that tells the MSSP to validate a signature
     * @see MSSSignature */
    final static public String validate = "http://uri.etsi.org/TS102204/v1.1.2#validate";

    /** An Additional service that tells the MSSP to create a timestamp
     * @see MSSSignature */
    final static public String timestamp = "http://uri.etsi.org/TS102204/v1.1.2#timestamp";

    /** An Additional service that tells the MSSP to archive a signature
     * @see MSSSignature */
    final static public String archive = "http://uri.etsi.org/TS102204/v1.1.2#archive";
}
