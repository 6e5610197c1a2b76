/*
 * Starts the server-server web app in an embedded Jetty on a free loopback port and drives it with
 * form posts. The first post makes the app send an async signature request whose notification
 * address is the app itself. The test then reads what the app stored under the AP transaction id,
 * waits for the receipt request, and finally posts a receipt.
 */
package com.minovan.msspsdk.asyncServerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minovan.msspsdk.StandIn;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

/** The asynchronous server-server web app of src/main/webapp in Jetty, against the MSSP stand-in. */
public class WebAppTest {

    /**
     * Form-encodes name/value pairs, with values URL-encoded and names as given; the arguments
     * must come in pairs.
     */
    private static int post(String url, String... nameValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < nameValues.length; i += 2)
            body.append(i == 0 ? "" : "&").append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the servlet's own 302 is what comes back.
        connection.setInstanceFollowRedirects(false);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        return connection.getResponseCode();
    }

    @Test
    public void notificationIsAnsweredWithAReceiptRequestAndAllIsStored() throws Exception {
        Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
        WebAppContext app = new WebAppContext("src/main/webapp", "/");
        // Parent-first loading makes the app use the test's classes, so Main.getInstance below
        // reaches the same store the app writes to.
        app.setParentLoaderPriority(true);
        server.setHandler(app);
        server.start();
        try {
            String base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
            String properties = "AP_Info.AP_ID=http://ap.example/ap\nAP_Info.AP_PWD=secret\n"
                    + "AP_Info.AP_URL=" + base + "services/MSS_NotificationPort\nMobileUser.MSISDN=358401234567\n"
                    + "DataToBeSigned=Sign this\nSignatureProfile=http://mssp.example/profile\n"
                    + "MSS_Format=http://uri.etsi.org/TS102204/v1.1.2#PKCS7\nValidate=true\n"
                    + "SoapEndPoint=" + StandIn.url("MSS_Signature") + "\n"
                    + "URLToReceiptEndPoint=" + StandIn.url("MSS_ReceiptPort") + "\nReceipt=Thanks for signing\n";
            assertEquals(302, post(base + "MSS_NotificationHandler", "apTrxId", "_web1", "properties", properties));

            MessageStorageObject stored = Main.getInstance().getMessages("_web1");
            assertEquals(100, stored.getSigResp().getStatusCode());
            assertEquals("_web1", stored.getSigRequest().getMSSRequest().getAP_Info().getAP_TransID().toString());
            // The app records the messaging mode itself; the posted properties contain none.
            assertEquals("asynchServerServer", stored.getProperties().getProperty("MessagingMode"));
            // The notification arrives after the post returns, so this polls up to 100 times at
            // 100 ms, about ten seconds, for the receipt request.
            for (int i = 0; i < 100 && stored.getReceiptReq() == null; i++)
                Thread.sleep(100);
            assertEquals(502, stored.getStatusResp().getStatusCode());
            assertEquals(stored.getSigResp().getMsspTransactionId(), stored.getReceiptReq().getReceiptRequest().getMSSP_TransID().toString());
            assertEquals("Thanks for signing", stored.getReceiptReq().getReceiptRequest().getMessage().get_value());

            String out = StandIn.output(() -> post(base + "SendReceiptServlet", "apTrxId", "_web1", "receiptMsg", "Thanks"));
            assertTrue(out, out.contains("receipt message: Thanks"));
            assertEquals(100, stored.getReceiptResp().getStatus());
        } finally {
            server.stop();
        }
    }
}
