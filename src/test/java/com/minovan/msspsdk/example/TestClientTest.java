/*
 * Runs TestClient through its main method, in a child JVM and as a library, and checks what it
 * prints. Properties are written into the class-scoped temporary folder, or into the test classes
 * root when they are loaded as a resource. Each in-process run captures System.out through
 * StandIn.output.
 */
package com.minovan.msspsdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.minovan.msspsdk.StandIn;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.ParseException;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** TestClient run the way its users run it: from the command line and as a library. */
public class TestClientTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Common properties for a validating PKCS_7 signature that expects 502; the mode picks sync or
     * async.
     */
    private static String properties(String mode) throws Exception {
        return "MessagingMode=" + mode + "\nAP_Info.AP_ID=http://ap.example/ap\nAP_Info.AP_PWD=secret\n"
                + "MobileUser.MSISDN=358401234567\nDataToBeSigned=Sign this\nSignatureProfile=http://mssp.example/profile\n"
                + "MSS_Format=PKCS_7\nValidate=true\nMSS_Signature.ExpectedStatusCode=502\n"
                + "SoapEndPoint=" + StandIn.url("MSS_Signature") + "\nSoapStatusEndPoint=" + StandIn.url("MSS_StatusPort") + "\n";
    }

    private static String run(final String... args) throws Exception {
        return StandIn.output(() -> {
            TestClient.main(args);
            return null;
        });
    }

    @Test
    public void signsSyncFromOptionsAndAsyncFromPropertiesWithReceipt() throws Exception {
        // Everything is given as short options; the two lines must appear in this order, one right
        // after the other.
        String sync = run("-c", "sync", "-a", "http://ap.example/ap", "-p", "secret", "-s", "http://mssp.example/profile",
                "-m", "358401234567", "-sb", "Sign this", "-f", "PKCS_7", "-v", "true", "-ev", "502",
                "-e", StandIn.url("MSS_Signature"));
        assertTrue(sync, sync.contains("Signature is valid\nResponse status code: 502 matches to expected value."));

        String async = run("-prop", StandIn.propertiesFile(folder.getRoot(), "async.properties", properties("async")
                + "Receipt=Thanks\nURLToReceiptEndPoint=" + StandIn.url("MSS_ReceiptPort") + "\n"));
        assertTrue(async, async.contains("Polling for Signing Result..."));
        assertTrue(async, async.contains("Signature is valid"));
        assertTrue(async, async.contains("Response status code: 502 matches to expected value."));
        assertTrue(async, async.contains("receipt message: Thanks"));
    }

    @Test
    public void roamingAndHmsspHeadersFromProperties() throws Exception {
        // Roaming and HMSSP headers come from numbered properties, and the run's output must name
        // both header types.
        String out = run("-prop", StandIn.propertiesFile(folder.getRoot(), "headers.properties", properties("sync")
                + "Roaming=on\nRoaming.Common.AE_TransactionID=ae1\n"
                + "Roaming.roamingHeaderEntry.0.RE_SenderInfo.RE_Sender.DNSName=ap.example\n"
                + "Roaming.roamingHeaderEntry.0.RE_SenderInfo.RE_TransactionID=re1\n"
                + "HMSSP_Header=on\nHMSSP_Header.DNSName=home.example\nHMSSP_Header.HMSSP_Forward=true\n"));
        assertTrue(out, out.contains("header {http://uri.etsi.org/TS102207/v1.1.2#}RoamingHeaderType"));
        assertTrue(out, out.contains("header {http://uri.etsi.org/TS102207/v1.1.2#}HMSSP_HeaderType"));
        assertTrue(out, out.contains("Signature is valid"));
    }

    @Test
    public void faultSubcodeIsComparedWithTheExpectedValue() throws Exception {
        // test mode lets the request go without a password, and the MSSP answers with fault 102
        String out = run("-test", "true", "-c", "sync", "-a", "http://ap.example/ap", "-tr", "_t1",
                "-s", "http://mssp.example/profile", "-m", "358401234567", "-sb", "Sign this",
                "-f", "http://uri.etsi.org/TS102204/v1.1.2#PKCS7", "-ev", "102", "-e", StandIn.url("MSS_Signature"));
        assertTrue(out, out.contains("Response status code: 102 matches to expected value."));
    }

    @Test
    public void badInputPrintsTheReasonAndUsage() throws Exception {
        // A child JVM is used because bad input must end the process with exit code 1, and stderr
        // is merged into the output read below.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), TestClient.class.getName(), "-c", "sync")
                .redirectErrorStream(true).start();
        String out;
        try (InputStream in = process.getInputStream()) {
            out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Draining the output before waitFor keeps the child from blocking on a full pipe.
        assertEquals(1, process.waitFor());
        assertTrue(out, out.contains("Required option(s) missing: Application providers id has to be always defined."));
        assertTrue(out, out.contains("usage: TestClient <options>"));
    }

    @Test
    public void checkInputRefusesMissingApIdAndReceiptWithoutEndpoint() throws Exception {
        // Each row is the expected ParseException message followed by the arguments; the
        // constructor itself runs the checks.
        String[][] cases = {
            { "Application providers id has to be always defined.", "-c", "sync", "-p", "secret" },
            { "If receipt defined also urlToreceiptEndpoint paramter required.", "-c", "sync", "-a", "http://ap.example/ap",
                "-p", "secret", "-re", "Thanks" } };
        for (String[] row : cases) {
            // Drops the message so only the arguments are left.
            String[] args = new String[row.length - 1];
            System.arraycopy(row, 1, args, 0, args.length);
            try {
                new TestClient(new BasicParser().parse(TestClientSkeleton.createProgramOptions(), args));
                fail(row[0]);
            } catch (ParseException expected) {
                assertEquals(row[0], expected.getMessage());
            }
        }
    }

    @Test
    public void libraryUseWithAResourcePropertiesFile() throws Exception {
        // The test classes root is on the class path, so a file written there loads as the
        // resource /library.properties.
        File classes = new File(TestClientTest.class.getResource("/").toURI());
        StandIn.propertiesFile(classes, "library.properties", properties("sync"));
        final TestClient client = new TestClient("/library.properties");
        String out = StandIn.output(() -> {
            // The expected 502 check still comes from the resource file's properties.
            client.doSigning("358401234567", "Sign this", "Shown on the phone");
            return null;
        });
        assertTrue(out, out.contains("Signature is valid\nResponse status code: 502 matches to expected value."));
    }
}
