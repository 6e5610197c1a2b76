package com.minovan.msspsdk;

/** Holds the different Encodings Minovan MSSP understands */
public class Encoding
{
    /** A UTF-8 encoding type that can be used for the Encoding attribute in MSSSignature */
    final static public String UTF8 = "UTF-8";

    /** A Base64 encoding type that can be used for the Encoding attribute in MSSSignature */
    final static public String Base64 = "Base64";
}
