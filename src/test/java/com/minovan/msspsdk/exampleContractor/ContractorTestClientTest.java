package com.minovan.msspsdk.exampleContractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minovan.msspsdk.MSS_ContractorSelectingSignatureRequest;
import com.minovan.msspsdk.MSS_SyncContractorSelectingSignatureRequest;
import com.minovan.msspsdk.StandIn;
import com.minovan.www.soap.mssp.contractor.ContractChoiceType;
import com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingSignatureReqType;

import java.lang.reflect.Method;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.Options;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ContractorTestClient run from the command line with payment methods in a properties file. */
public class ContractorTestClientTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Method 0 replaces [METHOD] with VISA, method 1 names the tag without a replacement, and
     * method 3 comes after the missing index 2.
     */
    static String properties(String mode) throws Exception {
        return "MessagingMode=" + mode + "\nAP_Info.AP_ID=http://ap.example/ap\nAP_Info.AP_PWD=secret\n"
                + "MobileUser.MSISDN=358401234567\nDataToBeSigned=Pay with [METHOD]\nSignatureProfile=http://mssp.example/profile\n"
                + "Contractor.SoapEndPoint=" + StandIn.url("MSS_ContractSelectingSignature") + "\n"
                + "Contractor.SoapStatusEndPoint=" + StandIn.url("MSS_ContractSelectingStatusPort") + "\n"
                + "Validate=true\nMSS_Signature.ExpectedStatusCode=502\n"
                + "paymentMethod.0.label=Card\npaymentMethod.0.identifier=card\n"
                + "paymentMethod.0.tag=[METHOD]\npaymentMethod.0.replacement=VISA\n"
                + "paymentMethod.1.label=Invoice\npaymentMethod.1.identifier=invoice\npaymentMethod.1.tag=[METHOD]\n"
                + "paymentMethod.3.label=Cash\npaymentMethod.3.identifier=cash\n";
    }

    @Test
    public void signsSyncAndAsyncWithPaymentMethods() throws Exception {
        for (final String mode : new String[] { "sync", "async" }) {
            String out = StandIn.output(() -> {
                ContractorTestClient.main(new String[] { "-prop",
                        StandIn.propertiesFile(folder.getRoot(), mode + ".properties", properties(mode)) });
                return null;
            });
            assertTrue(out, out.contains("SelectionID        : card\nSignedData         : Pay with VISA"));
            assertTrue(out, out.contains("Signature is valid"));
            // The printed operation differs: the sync run shows the signature call and the async
            // run the status query.
            assertTrue(out, out.contains("MSS_ContractSelecting" + (mode.equals("sync") ? "Signature" : "StatusQuery")));
        }
    }

    @Test
    public void faultSubcodeIsComparedWithTheExpectedValue() throws Exception {
        // test mode lets the request go without a password, and the MSSP answers with fault 102
        String out = StandIn.output(() -> {
            // The password line is removed from the shared text, and the later
            // ExpectedStatusCode=102 line overrides the earlier 502 when the properties are
            // loaded.
            ContractorTestClient.main(new String[] { "-prop", StandIn.propertiesFile(folder.getRoot(), "fault.properties",
                    properties("sync").replace("AP_Info.AP_PWD=secret\n", "") + "TestMode=true\nMSS_Signature.ExpectedStatusCode=102\n") });
            return null;
        });
        assertTrue(out, out.contains("Response status code: 102 matches to expected value."));
    }

    @Test
    public void paymentMethodsAreReadInIndexOrderUntilTheFirstGap() throws Exception {
        // Only the -prop option is defined, which is enough for the constructor to load the
        // properties.
        ContractorTestClient client = new ContractorTestClient(new BasicParser().parse(
                new Options().addOption("prop", true, ""), new String[] { "-prop",
                StandIn.propertiesFile(folder.getRoot(), "read.properties", properties("sync")) }));
        // readPaymentMethods is private, so it is reached by reflection; it fills the given
        // request's contract choices.
        Method read = ContractorTestClient.class.getDeclaredMethod("readPaymentMethods", MSS_ContractorSelectingSignatureRequest.class);
        read.setAccessible(true);
        MSS_SyncContractorSelectingSignatureRequest request = new MSS_SyncContractorSelectingSignatureRequest();
        read.invoke(client, request);

        ContractChoiceType[] choices = ((MSS_ContractSelectingSignatureReqType) request.getMSSRequest()).getContractChoices().getSelection();
        // Index 3 is never read, since index 2 is missing.
        assertEquals(2, choices.length);
        assertEquals("card", choices[0].getSelectionID().toString());
        assertEquals("VISA", choices[0].getSubstitution(0).getReplacement());
        assertEquals("Invoice", choices[1].getLabel().toString());
        // A tag without a replacement adds no substitution.
        assertEquals(null, choices[1].getSubstitution());
    }
}
