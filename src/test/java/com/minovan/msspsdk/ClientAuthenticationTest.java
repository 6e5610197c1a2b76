package com.minovan.msspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minovan.msspsdk.exampleContractor.ContractorTestClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.MsspStandIn;

/** The clients' keystore and truststore constructors over HTTPS, with the stand-in asking for the client's certificate. */
public class ClientAuthenticationTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void clientsAuthenticateOverHttps() throws Exception {
        StandIn.url("");
        // one self-signed key serves as keystore and truststore of both sides
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        KeyStore store = KeyStore.getInstance("PKCS12");
        // A keystore has to be loaded before entries can be set; loading from null creates it
        // empty.
        store.load(null, null);
        store.setKeyEntry("mssp", pair.getPrivate(), "changeit".toCharArray(),
                new Certificate[] { MsspStandIn.selfSigned(pair, "CN=localhost") });
        String file = new File(folder.getRoot(), "stores.p12").getPath();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, "changeit".toCharArray());
        }
        // Port 0 lets the system pick a free port, so the real port is read back from the server
        // socket.
        String base = "https://127.0.0.1:" + MsspStandIn.start(0, file, "changeit", file, "changeit")
                .getServerSocket().getLocalPort() + "/axis/services/";

        assertEquals(502, new MSSSyncClient(StandIn.signatureRequest(new MSS_SyncSignatureRequest()), file, "changeit",
                file, "changeit", base + "MSS_Signature").makeRequest().getStatusCode());
        // The async client gets one store path and password, and its first call only queues the
        // signature, so the answer is 100 rather than 502.
        assertEquals(100, new MSSAsyncClient(StandIn.signatureRequest(new MSS_AsyncSignatureRequest()), file, "changeit",
                base + "MSS_Signature", base + "MSS_StatusPort").makeRequest().getStatusCode());

        final String properties = StandIn.propertiesFile(folder.getRoot(), "https.properties",
                "MessagingMode=sync\nAP_Info.AP_ID=http://ap.example/ap\nAP_Info.AP_PWD=secret\nMobileUser.MSISDN=358401234567\n"
                + "DataToBeSigned=Pay with [METHOD]\nSignatureProfile=http://mssp.example/profile\nValidate=true\n"
                + "Contractor.SoapEndPoint=" + base + "MSS_ContractSelectingSignature\n"
                + "Keystore=" + file + "\nKeystore.Password=changeit\nTruststore=" + file + "\nTruststore_Password=changeit\n"
                + "paymentMethod.0.label=Card\npaymentMethod.0.identifier=card\n");
        String out = StandIn.output(() -> {
            ContractorTestClient.main(new String[] { "-prop", properties });
            return null;
        });
        // The captured output serves as the failure message, so a failed run shows what the client
        // printed.
        assertTrue(out, out.contains("Signature is valid"));
    }
}
