/*
 * Pins the SDK's rules without a network. It covers how a signature response's status code decides
 * completion, availability and validity, and how data to be signed becomes the value sent for each
 * format. It also checks that a negative time-out is refused, that the PEAKM and FP hashes equal
 * an encoding built here by hand, and the texts for known and unknown codes.
 */
package com.minovan.msspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.TimeZone;

import org.apache.axis.encoding.Base64;
import org.etsi.uri.TS102204.v1_1_2.MSS_SignatureRespType;
import org.etsi.uri.TS102204.v1_1_2.StatusCodeType;
import org.etsi.uri.TS102204.v1_1_2.StatusType;
import org.junit.Test;

/** The rules the jobs rest on: status codes, data to be signed, time-out, hashes and code texts. */
public class RulesTest {

    /**
     * Builds a response holding nothing but a status code, so each check sees only that code's
     * effect.
     */
    private static MSS_SignatureResponse answer(int code) {
        StatusCodeType statusCode = new StatusCodeType();
        statusCode.setValue(BigInteger.valueOf(code));
        StatusType status = new StatusType();
        status.setStatusCode(statusCode);
        MSS_SignatureRespType response = new MSS_SignatureRespType();
        response.setStatus(status);
        return new MSS_SignatureResponse(response);
    }

    @Test
    public void statusCodesDecideCompletionAvailabilityAndValidity() throws Exception {
        // 100 (accepted) and 504 count as not completed, and asking about availability or validity
        // then throws instead of answering.
        for (int code : new int[] { 100, 504 }) {
            assertFalse(answer(code).isCompleted());
            try {
                answer(code).isSignatureAvailable();
                fail();
            } catch (SigningNotCompletedException expected) {
            }
            try {
                answer(code).signatureIsValid();
                fail();
            } catch (SigningNotCompletedException expected) {
            }
        }
        // 502 passes validation without an exception, while 500 to 503 all count as having a
        // signature and 401 does not.
        answer(502).signatureIsValid();
        for (int code : new int[] { 500, 501, 502, 503 })
            assertTrue(answer(code).isSignatureAvailable());
        assertFalse(answer(401).isSignatureAvailable());
        try {
            // 501 has a signature but fails validation with its own revocation exception.
            answer(501).signatureIsValid();
            fail();
        } catch (SignerCertificateRevokedException expected) {
        }
        // Each row pairs a code with the message its InvalidSignatureException must carry; a code
        // with no text, such as 600, gives "?".
        String[][] invalid = { { "503", "Signature invalid." }, { "500", "Signer certificate not validated." },
                { "600", "?" } };
        for (String[] row : invalid) {
            try {
                answer(Integer.parseInt(row[0])).signatureIsValid();
                fail(row[0]);
            } catch (InvalidSignatureException expected) {
                assertEquals(row[1], expected.getMessage());
            }
        }
    }

    @Test
    public void dataToBeSignedIsHashedForPkcs1AndPeakm() throws Exception {
        byte[] data = "Sign this".getBytes("UTF-8");
        // The PEAKM variant must send the bare SHA-1 digest of the data.
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data);
        ByteArrayOutputStream digestInfo = new ByteArrayOutputStream();
        // The default PKCS#1 value is this fixed prefix followed by the SHA-256 digest of the
        // data, Base64-encoded as a whole.
        digestInfo.write(new byte[] { 0x30, 0x31, 0x30, 0x0D, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20 });
        digestInfo.write(MessageDigest.getInstance("SHA-256").digest(data));

        MSS_SyncSignatureRequest request = new MSS_SyncSignatureRequest();
        request.setDataToBeSigned(data, "Base64", "application/octet-stream", MSSFormat.PKCS_1);
        assertEquals(Base64.encode(digestInfo.toByteArray()), request.getMSSRequest().getDataToBeSigned().get_value());
        request.setDataToBeSigned(data, "Base64", "application/octet-stream", MSSFormat.PKCS_1, "PEAKM");
        assertEquals(Base64.encode(sha1), request.getMSSRequest().getDataToBeSigned().get_value());
        // PKCS#7 sends the data itself, only Base64-encoded, and records the PKCS_7 format URI on
        // the request.
        request.setDataToBeSigned(data, "Base64", "application/octet-stream", MSSFormat.PKCS_7);
        assertEquals(Base64.encode(data), request.getMSSRequest().getDataToBeSigned().get_value());
        assertEquals(MSSFormat.PKCS_7, request.getMSSRequest().getMSS_Format().getMssURI().toString());
    }

    @Test
    public void negativeTimeOutIsRefused() throws Exception {
        MSS_SyncSignatureRequest request = new MSS_SyncSignatureRequest();
        try {
            request.setTimeOut(-1);
            fail();
        } catch (BadParameterException expected) {
        }
        // After the refusal the time-out stays unset, so a bad value leaves the request as it was.
        assertEquals(null, request.getMSSRequest().getTimeOut());
    }

    /** DER by hand: tag, length and the parts. */
    private static byte[] der(int tag, byte[]... parts) throws Exception {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts)
            content.write(part);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        // Only the one-byte short length form is written, so content must stay below 128 bytes;
        // the largest structure here, the attribute set, has 93 content bytes.
        out.write(content.size());
        content.writeTo(out);
        return out.toByteArray();
    }

    /**
     * Returns an eleven-byte identifier encoding whose last byte is arc; it is used for the three
     * attribute types below.
     */
    private static byte[] pkcs9(int arc) {
        return new byte[] { 0x06, 0x09, 0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x09, (byte) arc };
    }

    /**
     * Writes hex in groups of two bytes, each group led by a space, so {0x0A, 0x0B, 0x0C} becomes
     * " 0A0B 0C"; the SDK's hash strings must use this same layout.
     */
    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < bytes.length; i++)
            text.append(i % 2 == 0 ? " " : "").append(String.format("%02X", bytes[i]));
        return text.toString();
    }

    @Test
    public void messageAuthenticationCodesMatchAnIndependentEncoding() throws Exception {
        // A cleared UTC calendar has zero milliseconds and no zone offset, so the signing time
        // matches the UTCTime text encoded below.
        Calendar instant = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instant.clear();
        instant.set(2026, Calendar.DECEMBER, 17, 10, 0, 0);
        byte[] message = "Pay 10 EUR".getBytes("UTF-8");
        byte[] data = { 0x06, 0x09, 0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x07, 0x01 };
        // the set of authenticated attributes, in DER order: content type, signing time, message digest
        byte[] attributes = der(0x31,
                der(0x30, pkcs9(3), der(0x31, data)),
                der(0x30, pkcs9(5), der(0x31, der(0x17, "261217100000Z".getBytes("US-ASCII")))),
                der(0x30, pkcs9(4), der(0x31, der(0x04, MessageDigest.getInstance("SHA-1").digest(message)))));
        // getHashPeakM must return the hex of this SHA-1 over the attribute set, and getHashFP the
        // hex of the structure built next, which wraps that same digest.
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(attributes);
        byte[] digestInfo = der(0x30, der(0x30, new byte[] { 0x06, 0x05, 0x2B, 0x0E, 0x03, 0x02, 0x1A, 0x05, 0x00 }),
                der(0x04, digest));

        assertEquals(hex(digest), HashCalculator.getHashPeakM(instant, "Pay 10 EUR"));
        assertEquals(hex(digestInfo), HashCalculator.getHashFP(instant, "Pay 10 EUR"));
    }

    @Test
    public void codeTexts() {
        // Both the int and BigInteger overloads are checked, and an unknown code in either table
        // reads "Unknown (n)".
        assertEquals("Request accepted by MSSP", MSS_StatusCodes.getErrorMessage(100));
        assertEquals("A Mobile signature has been successfully constructed and the signature is valid",
                MSS_StatusCodes.getErrorMessage(BigInteger.valueOf(502)));
        assertEquals("Unknown (300)", MSS_StatusCodes.getErrorMessage(300));
        assertEquals("Missing parameter", MSS_FaultSubCodes.getErrorMessage(102));
        assertEquals("Internal error", MSS_FaultSubCodes.getErrorMessage(BigInteger.valueOf(900)));
        assertEquals("Unknown (300)", MSS_FaultSubCodes.getErrorMessage(300));
    }
}
