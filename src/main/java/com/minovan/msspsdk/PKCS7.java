package com.minovan.msspsdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DEROutputStream;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERUTCTime;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

/**
 * Builds the DER encoded authenticated attributes (content type, signing
 * time, nonce and message digest) of a PKCS#7 signed data structure.
 * 
 */
public class PKCS7 {

	/**
	 * The base arc that the attribute identifiers below extend.
	 */
	static final String pkcs_9 = "1.2.840.113549.1.9";
	static final String pkcs_9_at = pkcs_9 + ".25";

	static final DERObjectIdentifier pkcs_9_at_contentType = new DERObjectIdentifier(
			pkcs_9 + ".3");
	static final DERObjectIdentifier pkcs_9_at_signingTime = new DERObjectIdentifier(
			pkcs_9 + ".5");
	static final DERObjectIdentifier pkcs_9_at_randomNonce = new DERObjectIdentifier(
			pkcs_9_at + ".3");
	static final DERObjectIdentifier pkcs_9_at_messageDigest = new DERObjectIdentifier(
			pkcs_9 + ".4");

	/**
	 * The content type attribute is always set to <code>data</code> in this
	 * implementation.
	 * 
	 * @return Content type attribute <code>data</code>.
	 */
	public static Attribute makeContentTypeAttribute() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(PKCSObjectIdentifiers.data);
		DERSet value = new DERSet(v);
		return new Attribute(pkcs_9_at_contentType, value);
	}

	public static Attribute makeTimeAttribute(DERUTCTime time) {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(time);
		DERSet value = new DERSet(v);
		return new Attribute(pkcs_9_at_signingTime, value);
	}

	/**
	 * The nonce bytes are wrapped as one octet string and used unchanged.
	 */
	public static Attribute makeNonceAttribute(byte[] nonce) {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(new DEROctetString(nonce));
		DERSet value = new DERSet(v);
		return new Attribute(pkcs_9_at_randomNonce, value);
	}

	/**
	 * "SHA" is SHA-1, so the attribute holds a 20-byte digest of clearText whatever its length.
	 */
	public static Attribute makeDigestAttribute(byte[] clearText)
			throws NoSuchAlgorithmException {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(new DEROctetString(MessageDigest.getInstance("SHA").digest(
				clearText)));
		DERSet value = new DERSet(v);
		return new Attribute(pkcs_9_at_messageDigest, value);
	}

	/**
	 * Returns a DER encoded set representing the authenticated attributes of
	 * this signed object.
	 * 
	 * @return Set of authenticated attributes
	 * @throws GeneralSecurityException
	 */
	public static byte[] makeEncodedAAs(Date time, byte[] nonce,
			byte[] toSign) throws GeneralSecurityException {
		ASN1Set aas = makeAAs(time, nonce, toSign);
		return encodeDERObject(aas);
	}

	private static ASN1Set makeAAs(Date time, byte[] nonce, byte[] toSign)
			throws NoSuchAlgorithmException {
		return makeAAs(new DERUTCTime(time), nonce, toSign);
	}

	/**
	 * Content type and message digest are always included; signing time and nonce only when
	 * non-null.
	 */
	private static ASN1Set makeAAs(DERUTCTime time, byte[] nonce, byte[] toSign)
			throws NoSuchAlgorithmException {

		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(makeContentTypeAttribute());
		if (time != null) {
			v.add(makeTimeAttribute(time));
		}
		if (nonce != null) {
			v.add(makeNonceAttribute(nonce));
		}
		v.add(makeDigestAttribute(toSign));

		return new DERSet(v);
	}

	/**
	 * Writes an ASN1 encodable to a byte array
	 * 
	 * @param authAttrs
	 *            The ASN1 enodable to write
	 * @return A byte array with the DER encoded data.
	 * @throws GeneralSecurityException
	 */
	protected static byte[] encodeDERObject(DEREncodable authAttrs)
			throws GeneralSecurityException {
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		DEROutputStream dOut = new DEROutputStream(bOut);

		try {
			dOut.writeObject(authAttrs);
			dOut.close();
		} catch (IOException e) {
			throw new GeneralSecurityException(e.getMessage());
		}

		return bOut.toByteArray();
	}
}
