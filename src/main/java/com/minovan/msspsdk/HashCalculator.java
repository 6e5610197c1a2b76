package com.minovan.msspsdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROutputStream;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;

/**
 * 
 * The MessageAuthenticationCode should be calculated like the following.
 * See chapter 10.2 for details.
 * 
 * TS102204.pdf, ANNEX A (informative)
 * Bouncy Castle Security Provider library
 */
public class HashCalculator
{

    /**
     * Object identifier for SHA-1, placed in the DigestInfo built by getHashFP.
     */
    public static DERObjectIdentifier id_SHA1 = new DERObjectIdentifier("1.3.14.3.2.26");

    /**
     * Function according chapter 10.2
     * Calculates MessageAuthenticationCode for PeakM implementation
     * 
     * @param APInstant Time set for AdditionalData of DataToBeSigned
     * @param dataToBeSigned Message to be signed
     * @return String Calculated Message Authentication Code
     */
    public static String getHashPeakM(Calendar APInstant, String dataToBeSigned)
	{
		// Create AA field with encoded form.
		byte[] encodedAAs = null;
		// Errors from building the attributes are printed here, not thrown to the caller, who then
		// gets an empty string.
		try {
			// getBytes() uses the platform default charset, so the hash depends on that charset as
			// well as on the text.
			byte[] messageBytes = dataToBeSigned.getBytes();
			encodedAAs = PKCS7.makeEncodedAAs(APInstant.getTime(), null, messageBytes);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			return "";
		}
		// Returned unchanged if SHA1 is unavailable, so the caller then gets an empty string
		// instead of an exception.
		String resultStr = "";
		try {
			resultStr = encodeToXMLAttribute(
					MessageDigest.getInstance("SHA1").digest(encodedAAs));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return resultStr;
	}

    /**
     * Function according chapter 10.2
     * Calculates MessageAuthenticationCode for Fast Path implementation
     * 
     * @param APInstant Time set for AdditionalData of DataToBeSigned
     * @param dataToBeSigned Message to be signed
     * @return String Calculated Message Authentication Code
     */
    public static String getHashFP(Calendar APInstant, String dataToBeSigned) throws IOException, GeneralSecurityException
    {
        byte[] messageBytes = dataToBeSigned.getBytes();
	byte[] encodedAAs = PKCS7.makeEncodedAAs(APInstant.getTime(), null, messageBytes);

        // The FP result is the SHA-1 digest wrapped in a DER DigestInfo with its algorithm
        // identifier, whereas getHashPeakM encodes the bare digest.
        AlgorithmIdentifier algID = new AlgorithmIdentifier(id_SHA1, null);
        byte[] digest = null;
        try {
	    digest = MessageDigest.getInstance("SHA1").digest(encodedAAs);
        } catch(NoSuchAlgorithmException e) {
           // A missing SHA1 algorithm is reported as an IOException carrying the original message.
           throw new IOException(e.getMessage());
       }
        DigestInfo dig = new DigestInfo(algID, digest);

        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        DEROutputStream dOut = new DEROutputStream(bOut);
        dOut.writeObject(dig);
        dOut.close();

        byte[] encodedBytes = bOut.toByteArray();

	return encodeToXMLAttribute(encodedBytes);
    }

	/**
	 * Example: bytes 1F A0 05 give " 1FA0 05". A 20-byte SHA-1 digest gives 40 hex digits and 10
	 * spaces, 50 characters in all.
	 */
	private static String encodeToXMLAttribute(byte[] encodedBytes) {
		StringBuffer resultStr = new StringBuffer(encodedBytes.length*6*2);

		//format a byte array as a sequence of upper case hex numbers,
		//with a space character before every 2 bytes
		for (int i = 0;i<encodedBytes.length;i++) {
		   // Because i starts at 0, the output always begins with a space when the array is not
		   // empty.
		   if ((i % 2) == 0) {
		       resultStr.append(" ");
		   }
                    // The mask turns the signed byte into 0..255, so -1 becomes 255 and prints as
                    // FF.
                    int byteValue = encodedBytes[i] & 0x000000ff;

		   // High nibble first; values 10 to 15 map to 'A' to 'F'.
		   int nibble = ((byteValue >> 4) & (0x0000000f));
		   if (nibble >= 10) {
		       resultStr.append((char)('A'+(nibble-10)));
		   } else {
		       resultStr.append((char)('0'+nibble));
		   }
		   nibble=(byteValue & 0x0000000f);
		   if (nibble >= 10) {
		       resultStr.append((char)('A'+(nibble-10)));
		   } else {
		       resultStr.append((char)('0'+nibble));
		   }
		}
		return resultStr.toString();
	}

}
