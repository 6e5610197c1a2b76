/*
 * Handles both web-side ends of the server-to-server flow. doPost takes properties-file text and a
 * transaction ID from a form and makes the ID unique in the Main store. It forces that ID and the
 * messaging mode into the parsed properties, runs one signing through AsyncServerServerTestClient,
 * stores the properties under the ID and redirects to results.jsp. HandleRequest takes an incoming
 * status response and matches it by AP_TransID to the stored signature response and properties. It
 * returns the receipt request to send back, or throws an AxisFault when no signature response is
 * stored for that ID.
 */
package com.minovan.msspsdk.asyncServerServer;

import com.minovan.msspsdk.MSS_ReceiptRequest;
import com.minovan.msspsdk.MSS_SignatureResponse;
import com.minovan.msspsdk.MSS_StatusResponse;
import com.minovan.msspsdk.example.TestClientArgsSolver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.axis.AxisFault;
import org.apache.axis.types.URI;
import org.etsi.uri.TS102204.v1_1_2.MSS_ReceiptReqType;
import org.etsi.uri.TS102204.v1_1_2.MSS_StatusRespType;

public class MSS_NotificationHandler extends HttpServlet {

  public void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {

    String properties = req.getParameter("properties");
    String transactionId = req.getParameter("apTrxId");
    // A form ID that is already in the store is replaced by freshly generated IDs until one is
    // unused, so one run never overwrites another run's records.
    while (Main.getInstance().contains(transactionId)) {
      transactionId = Main.getAPTransactionID();
    }
    req.getSession().setAttribute("properties", properties);

    Properties props = new Properties();
    // Properties.load reads a byte stream as ISO-8859-1, while getBytes encodes the text with the
    // platform charset.
    ByteArrayInputStream bais = new ByteArrayInputStream(properties.getBytes());
    props.load(bais);

    // These two settings override anything the form text held, so the client signs under the ID
    // chosen above and always in server-to-server mode.
    props.setProperty(TestClientArgsSolver.AP_Info_AP_TransID, transactionId);
    props.setProperty(TestClientArgsSolver.MessagingMode, TestClientArgsSolver._asynchServerServer);
    AsyncServerServerTestClient client = new AsyncServerServerTestClient();
    client.loadProperties(props);
    client.doSigning(this.getServletContext());
    req.getSession().setAttribute("properties", properties);
    // The properties are stored only after doSigning returns; HandleRequest later reads the
    // receipt text from them.
    Main.getInstance().storeMessage(props, transactionId);
    res.sendRedirect("results.jsp");
  }

  /**
   * Besides building the receipt, wraps the status response with the MSSP transaction ID taken
   * from the stored signature response and stores it under the same ID.
   */
  public static MSS_ReceiptReqType HandleRequest(MSS_StatusRespType response) throws AxisFault {
    MessageStorageObject msg = Main.getInstance().getMessages(response.getAP_Info().getAP_TransID().toString());
    if (msg == null || msg.getSigResp() == null)
      throw new AxisFault("No signature response for AP_TransID " + response.getAP_Info().getAP_TransID());

    MSS_SignatureResponse sigResp = msg.getSigResp();
    Properties prop = msg.getProperties();
    MSS_StatusResponse resp = new MSS_StatusResponse(response, sigResp.getMsspTransactionId());

    Main.getInstance().storeMessage(resp, response.getAP_Info().getAP_TransID().toString());
    String message = prop.getProperty(TestClientArgsSolver.Receipt);
    MSS_ReceiptRequest receipt = new MSS_ReceiptRequest();
    try {
      // A missing Receipt property and an empty one both give an empty receipt message.
      if (message != null && !message.equals("")) {
        receipt.setDefaultParameters(resp, message);
      } else
        receipt.setDefaultParameters(resp, "");
    } catch (URI.MalformedURIException e) {
      e.printStackTrace();
      throw AxisFault.makeFault(e);
    }
    Main.getInstance().storeMessage(receipt, response.getAP_Info().getAP_TransID().toString());
    return receipt.getReceiptRequest();
  }

}
