package com.minovan.msspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Calendar;

import org.apache.axis.encoding.Base64;
import org.etsi.uri.TS102204.v1_1_2.MSS_SignatureReqType;
import org.junit.Test;

import standin.MsspStandIn;

/** The SDK's jobs against the MSSP stand-in, through the SDK's own request, client and result classes. */
public class SdkJobsTest {

    @Test
    public void syncSignature() throws Exception {
        MSS_SignatureResponse response = new MSSSyncClient(StandIn.signatureRequest(new MSS_SyncSignatureRequest()),
                StandIn.url("MSS_Signature")).makeRequest();
        assertEquals(502, response.getStatusCode());
        assertEquals("358401234567", response.getMobileUser());
        assertTrue(response.getMsspTransactionId().startsWith("_"));
        assertTrue(response.isSignatureAvailable());
        // Returns normally here; a failed check would throw instead of returning a value.
        response.signatureIsValid();
        assertEquals("CN=MSSP stand-in", response.getSignerCertificate().getSubjectX500Principal().getName());
    }

    @Test
    public void asyncClientServerSignature() throws Exception {
        MSS_AsyncSignatureRequest request = StandIn.signatureRequest(new MSS_AsyncSignatureRequest());
        MSSAsyncClient client = new MSSAsyncClient(request, StandIn.url("MSS_Signature"), StandIn.url("MSS_StatusPort"));
        // The first call only queues the signature: status 100 and not completed.
        MSS_SignatureResponse accepted = client.makeRequest();
        assertEquals(100, accepted.getStatusCode());
        assertFalse(accepted.isCompleted());

        MSS_StatusRequest status = new MSS_StatusRequest();
        // The status request is tied to the original request and to the accepted answer's MSSP
        // transaction id, and the completed result must carry that same id.
        status.setParameters(request, accepted.getMsspTransactionId());
        MSS_StatusResponse result = client.requestResults(status);
        assertTrue(result.isCompleted());
        assertEquals(502, result.getStatusCode());
        assertEquals(accepted.getMsspTransactionId(), result.getMsspTransactionId());
        assertTrue(result.getSignerCertificate() != null);
    }

    @Test
    public void receiptGoesToTheReceiptEndpoint() throws Exception {
        final MSSSyncClient client = new MSSSyncClient(StandIn.signatureRequest(new MSS_SyncSignatureRequest()),
                StandIn.url("MSS_Signature"));
        MSS_SignatureResponse response = client.makeRequest();
        final MSS_ReceiptRequest receipt = new MSS_ReceiptRequest();
        receipt.setDefaultParameters(response, "Thanks");
        String out = StandIn.output(() -> {
            client.receipt(receipt, StandIn.url("MSS_ReceiptPort"));
            return null;
        });
        assertTrue(out.contains("MSS_Receipt AP_TransID=" + response.getAP_TransID() + " MSSP_TransID="
                + response.getMsspTransactionId() + " status=100"));
        assertTrue(out.contains("receipt message: Thanks"));
    }

    @Test
    public void syncContractSelectingSignature() throws Exception {
        // The first of the two contract choices is selected, and its [METHOD] substitution turns
        // "Pay with [METHOD]" into "Pay with VISA".
        MSS_ContractorSelectingSignatureResponse response = new MSSSyncContractorClient(
                StandIn.contractRequest(new MSS_SyncContractorSelectingSignatureRequest()),
                StandIn.url("MSS_ContractSelectingSignature")).makeRequest();
        assertEquals("card", response.getSelectionID());
        assertEquals("Pay with VISA", response.getSignedData());
        assertEquals("UTF-8", response.getSignedDataEncoding());
        response.signatureIsValid();
    }

    @Test
    public void asyncContractSelectingSignature() throws Exception {
        MSS_AsyncContractorSelectingSignatureRequest request =
                StandIn.contractRequest(new MSS_AsyncContractorSelectingSignatureRequest());
        MSSAsyncContractorClient client = new MSSAsyncContractorClient(request,
                StandIn.url("MSS_ContractSelectingSignature"), StandIn.url("MSS_ContractSelectingStatusPort"));
        MSS_ContractorSelectingSignatureResponse accepted = client.makeRequest();
        assertEquals(100, accepted.getStatusCode());
        // No signed contract exists before the status query.
        assertNull(accepted.getSignedContract());

        MSS_ContractorSelectingStatusRequest status = new MSS_ContractorSelectingStatusRequest();
        status.setParameters(request, accepted.getMsspTransactionId());
        MSS_ContractorSelectingStatusResponse result = client.requestResults(status);
        assertEquals(502, result.getStatusCode());
        assertEquals("card", result.getSelectionID());
        assertEquals("Pay with VISA", result.getSignedData());
        // A completed status carries an empty status detail, not a null one.
        assertEquals("", result.getStatusDetail());
    }

    @Test
    public void xmlSignatureResultGivesSignatureValueAndCertificate() throws Exception {
        // The XML-signature request is given a SHA-1 digest, and the returned binary signature is
        // verified with SHA1withRSA over those digest bytes themselves, so the digest is hashed
        // once more during verification.
        byte[] digest = MessageDigest.getInstance("SHA-1").digest("Sign this".getBytes("UTF-8"));
        MSS_SyncSignatureRequest request = new MSS_SyncSignatureRequest();
        request.setDefaultParametersForXMLSignature("http://ap.example/ap", "secret", "_x" + System.nanoTime(),
                "358401234567", "http://mssp.example/profile", digest);
        MSS_SignatureResponse response = new MSSSyncClient(request, StandIn.url("MSS_Signature")).makeRequest();

        // This format yields the signer certificate only through the binary-signing getter; the
        // plain getter stays null.
        X509Certificate certificate = response.getSignerCertifcateBinarySigning();
        Signature rsa = Signature.getInstance("SHA1withRSA");
        rsa.initVerify(certificate);
        rsa.update(digest);
        assertTrue(rsa.verify(Base64.decode(response.getBase64encodedSignatureBinarySigning())));
        assertNull(response.getSignerCertificate());
    }

    @Test
    public void requestOptionsReachTheMssp() throws Exception {
        MSS_SyncSignatureRequest request = StandIn.signatureRequest(new MSS_SyncSignatureRequest());
        request.addAdditionalServicesSessionID("session1");
        request.addAdditionalServicesNoSpam("code", true);
        request.addAdditionalServiceCivilIDCheck("CN=.*");
        request.addAdditionalServiceLanguage("fi");
        request.addAnyAdditionalServices("http://ap.example/any", "http://ap.example/ns", "Any", "value");
        request.setUserCertificate(MsspStandIn.selfSigned(KeyPairGenerator.getInstance("RSA").generateKeyPair(), "CN=user"));
        request.setLdapURL("ldap://ldap.example/cn=user");
        Calendar validity = Calendar.getInstance();
        validity.add(Calendar.DATE, 1);
        request.setValidityDate(validity);
        request.setTimeOut(60);
        request.setDataToBeDisplayed("Shown on the phone");

        MSS_SignatureReqType sent = request.getMSSRequest();
        // Six services: the validate service set by StandIn.signatureRequest plus the five added
        // above. The third, the no-spam one, sends its true flag as verify="yes".
        assertEquals(6, sent.getAdditionalServices().length);
        assertEquals("yes", sent.getAdditionalServices()[2].get_any()[0].getAttributeValue("verify"));
        // The user certificate goes into the key reference as an X509Certificate element, and the
        // LDAP URL becomes its certificate URL.
        assertEquals("X509Certificate", sent.getKeyReference().get_any()[0].getName());
        assertEquals("ldap://ldap.example/cn=user", sent.getKeyReference().getCertificateURL()[0].toString());
        assertEquals(60, sent.getTimeOut().intValue());

        // the validate service still counts among the others once Axis has carried them
        assertEquals(502, new MSSSyncClient(request, StandIn.url("MSS_Signature")).makeRequest().getStatusCode());

        // Three further formats are built without setValidating: default PKCS#1, PKCS#1 with
        // PEAKM, and simple XML signature.
        MSS_SyncSignatureRequest pkcs1 = new MSS_SyncSignatureRequest();
        pkcs1.setDefaultParameters("http://ap.example/ap", "secret", "_p" + System.nanoTime(), "358401234567",
                "http://mssp.example/profile", "Sign this".getBytes());
        MSS_SyncSignatureRequest peakm = new MSS_SyncSignatureRequest();
        peakm.setDefaultParameters("http://ap.example/ap", "secret", "_k" + System.nanoTime(), "358401234567",
                "http://mssp.example/profile", "Sign this".getBytes(), "Base64", "application/octet-stream",
                MSSFormat.PKCS_1, "PEAKM");
        MSS_SyncSignatureRequest simple = new MSS_SyncSignatureRequest();
        simple.setDefaultParametersForSimpleXMLSignature("http://ap.example/ap", "secret", "_s" + System.nanoTime(),
                "358401234567", "http://mssp.example/profile", "Sign this");
        for (MSS_SyncSignatureRequest format : new MSS_SyncSignatureRequest[] { pkcs1, peakm, simple }) {
            MSS_SignatureResponse response = new MSSSyncClient(format, StandIn.url("MSS_Signature")).makeRequest();
            // Each gets 500, which still counts as having a signature, together with a non-empty
            // Base64 binary signature.
            assertEquals(500, response.getStatusCode());
            assertTrue(response.getBase64encodedSignatureBinarySigning().length() > 0);
        }
    }
}
