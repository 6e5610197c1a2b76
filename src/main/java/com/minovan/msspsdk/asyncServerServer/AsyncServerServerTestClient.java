/*
 * Runs one server-to-server asynchronous signature request for a servlet and records each step in
 * the shared Main store. doSigning builds the request with the inherited TestClient helpers and
 * forces the messaging mode. It then calls syncRequest, which picks an MSSSyncClient constructor
 * from the configured key material and sends the request. The request, the result and any
 * AxisFault are stored under the request's AP_TransID, so the servlets can later look them up by
 * that key. Callers load properties first, as MSS_NotificationHandler does, before calling
 * doSigning.
 */
package com.minovan.msspsdk.asyncServerServer;

import com.minovan.msspsdk.BadParameterException;
import com.minovan.msspsdk.MSSSyncClient;
import com.minovan.msspsdk.MSS_SigningResult;
import com.minovan.msspsdk.MSS_SyncSignatureRequest;
import com.minovan.msspsdk.example.ArgumentNotFoundException;
import com.minovan.msspsdk.example.TestClient;
import com.minovan.msspsdk.example.TestClientArgsSolver;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.types.URI;
import org.etsi.uri.TS102204.v1_1_2.MessagingModeType;

public class AsyncServerServerTestClient extends TestClient {
	public void doSigning(ServletContext context) {
		String apTransactionId = null;
		try {
			MSS_SigningResult response = null;
			// Any other client type leaves the method with nothing sent or stored.
			if (clientType.equals(TestClientArgsSolver._asynchServerServer)) {
				MSS_SyncSignatureRequest request = new MSS_SyncSignatureRequest();
				request = (MSS_SyncSignatureRequest) createRequest(request);
				request = (MSS_SyncSignatureRequest) additionalServices(request);
				request.setMSSMessagingMode(MessagingModeType.asynchServerServer);
				// The ID is declared outside the try block so the AxisFault handler can file the
				// fault under the same key.
				apTransactionId = request.getMSSRequest().getAP_Info().getAP_TransID().toString();
				Main.getInstance().storeMessage(request, request.getMSSRequest().getAP_Info().getAP_TransID().toString());
				response = syncRequest(request);
				Main.getInstance().storeMessage(response, request.getMSSRequest().getAP_Info().getAP_TransID().toString());
			}

		} catch (AxisFault e) {
			// Only an AxisFault is stored for display; the failures below are just written to the
			// servlet log. Catch order matters: AxisFault is a RemoteException, and
			// RemoteException and FileNotFoundException are IOExceptions, so each subclass must be
			// caught before its parent.
			Main.getInstance().storeMessage(e, apTransactionId);
			context.log("AxisFault",e);
		} catch (ArgumentNotFoundException e) {
			context.log("ArgumentNotFoundExcpetion",e);
		} catch (URI.MalformedURIException e) {
			context.log("URI.MalformedURIExcpetion",e);
		} catch (FileNotFoundException e) {
			context.log("FileNotFoundExcpetion",e);
		} catch (RemoteException e) {
			context.log("RemoteExcpetion",e);
		} catch (IOException e) {
			context.log("IOExcpetion",e);
		} catch (ServiceException e) {
			context.log("ServiceExcpetion",e);
		} catch (BadParameterException e) {
			context.log("BadParameterExcpetion",e);
		}
	}


	public MSS_SigningResult syncRequest(MSS_SyncSignatureRequest request) throws ArgumentNotFoundException, RemoteException, ServiceException, URI.MalformedURIException {

		// With both a keystore and a truststore, both are used. With only a keystore, the
		// truststore is left out. With no keystore, the plain constructor runs, so a truststore
		// given on its own is ignored.
		if (keystore != null && truststore != null)
			client = new MSSSyncClient(request, keystore, keystorePassword,
					truststore, truststorePassword, soapEndPoint);
		else if (keystore != null)
			client = new MSSSyncClient(request, keystore, keystorePassword, soapEndPoint);
		else
			client = new MSSSyncClient(request, soapEndPoint);
		// Net debugging is switched on before makeRequest so that the exchange itself is traced.
		if (tcpDebug)
			client.enableNetDebug();
		return ((MSSSyncClient) client).makeRequest();

	}
	
	  /**
	   * Stores the given properties on the instance first, then runs the inherited no-argument
	   * loader followed by the extended one.
	   */
	  public void loadProperties(Properties props) {
		  this.props = props;

		loadProperties();
		loadExtendedProperties();
	}

}
