/*
 * Sends the receipt for a stored transaction when a results form is posted. doPost fetches the
 * MessageStorageObject for the posted apTrxId and builds a receipt request from its signature
 * response and the posted message. It passes that request to receiptWithResp, together with the
 * receipt endpoint URL taken from the stored properties. The service reply and the receipt are
 * stored under the same ID before the redirect to results.jsp. The transaction must already hold a
 * signature response and properties.
 */
package com.minovan.msspsdk.asyncServerServer;

import com.minovan.msspsdk.MSS_ReceiptRequest;
import com.minovan.msspsdk.MSS_ReceiptResponse;
import com.minovan.msspsdk.MSS_SignatureResponse;
import com.minovan.msspsdk.example.TestClientArgsSolver;
import com.minovan.www.soap.mssp.MSS_ReceiptBindingStub;
import com.minovan.www.soap.mssp.MSS_ReceiptServiceLocator;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.rpc.ServiceException;

import org.apache.axis.types.URI;
import org.etsi.uri.TS102204.v1_1_2.MSS_ReceiptRespType;

public class SendReceiptServlet extends HttpServlet {

	public void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException, ServletException {

		String apTxId = req.getParameter("apTrxId");
		String receiptMsg = req.getParameter("receiptMsg");

		MessageStorageObject msg = Main.getInstance().getMessages(apTxId);

		MSS_SignatureResponse sigResp = msg.getSigResp();
		Properties prop = msg.getProperties();

		MSS_ReceiptRequest receipt = new MSS_ReceiptRequest();
		try {
			// A missing receipt message and an empty one both become an empty string.
			if (receiptMsg != null && !receiptMsg.equals(""))
				receipt.setDefaultParameters(sigResp, receiptMsg);
			else
				receipt.setDefaultParameters(sigResp, "");
		} catch (URI.MalformedURIException e1) {
			e1.printStackTrace();
			throw new ServletException(e1);
		}

		String endPointUrl = prop.getProperty(TestClientArgsSolver.URLToReceiptEndPoint);
		MSS_ReceiptRespType recResp;
		// MalformedURLException and RemoteException are IOExceptions, so they leave doPost as its
		// declared IOException; only ServiceException is wrapped.
		try {
			recResp = receiptWithResp(receipt, endPointUrl);

			// Both are stored only after the call succeeds, so a failed send leaves the stored
			// entry unchanged.
			MSS_ReceiptResponse recResponse = new MSS_ReceiptResponse(recResp);
			Main.getInstance().storeMessage(recResponse, apTxId);
			Main.getInstance().storeMessage(receipt, apTxId);
		} catch (ServiceException e) {
			e.printStackTrace();
			throw new ServletException(e);
		}
		
		resp.sendRedirect("results.jsp");

	}

	/**
	 * Gets the generated locator's port bound to the given URL and sends the ETSI receipt body
	 * built from the request. It returns the raw response type, which doPost then wraps.
	 */
	private static MSS_ReceiptRespType receiptWithResp(MSS_ReceiptRequest request, String urlToReceiptEndPoint) throws MalformedURLException,
			RemoteException, ServiceException {
		MSS_ReceiptBindingStub mssReceiptBindingStub;
		URL url = null;

		MSS_ReceiptServiceLocator mssReceiptServiceLocator = new MSS_ReceiptServiceLocator();

		url = new URL(urlToReceiptEndPoint);

		mssReceiptBindingStub = (MSS_ReceiptBindingStub) mssReceiptServiceLocator.getMSS_ReceiptPort(url);
		return mssReceiptBindingStub.MSS_Receipt(request.getReceiptRequest());
	}

}
