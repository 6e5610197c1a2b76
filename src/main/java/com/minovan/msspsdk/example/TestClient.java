/*
 * Command-line test driver that builds a mobile signature request from settings held in inherited
 * fields, sends it over SOAP synchronously or asynchronously, and reports the outcome. main parses
 * the options, the CommandLine constructor reads the two endpoints before calling doChecking, and
 * doSigning then picks a path from clientType. On either path the request passes through
 * createRequest, additionalServices and additionalHeaders before being sent. The async path first
 * gets an MSSP transaction id and then polls for the result every five seconds until it is
 * completed. Afterwards the signature is checked, a receipt is optionally requested, and the
 * status code, or the first SOAP fault subcode, is compared with expectedValue.
 */
package com.minovan.msspsdk.example;

import com.minovan.msspsdk.BadParameterException;
import com.minovan.msspsdk.HashCalculator;
import com.minovan.msspsdk.InvalidSignatureException;
import com.minovan.msspsdk.MSSAsyncClient;
import com.minovan.msspsdk.MSSFormat;
import com.minovan.msspsdk.MSSSyncClient;
import com.minovan.msspsdk.MSS_AsyncSignatureRequest;
import com.minovan.msspsdk.MSS_SignatureRequest;
import com.minovan.msspsdk.MSS_SignatureResponse;
import com.minovan.msspsdk.MSS_SigningResult;
import com.minovan.msspsdk.MSS_StatusRequest;
import com.minovan.msspsdk.MSS_StatusResponse;
import com.minovan.msspsdk.MSS_SyncSignatureRequest;
import com.minovan.msspsdk.MimeTypes;
import com.minovan.msspsdk.SignerCertificateRevokedException;
import com.minovan.msspsdk.SigningNotCompletedException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Random;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.encoding.Base64;
import org.apache.axis.message.SOAPHeaderElement;
import org.apache.axis.types.URI;
import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class TestClient extends TestClientSkeleton {

	/**
	 * Main signing endpoint, set from option "e" or a property; checkExtendedInput requires it
	 * outside test mode.
	 */
	protected String soapEndPoint; 
	/**
	 * Status polling endpoint, set from option "r" or a property; checkExtendedInput requires it
	 * for async clients outside test mode.
	 */
	protected String soapStatusEndPoint;
	
	/**
	 * Leaves both endpoints null and runs no checking, so every field doSigning reads must be set
	 * by the caller.
	 */
	public TestClient(){
		
	}
	
	/**
	 * Unlike the CommandLine constructor, this one does not read the endpoint options itself
	 * before checking.
	 */
	public TestClient(String filename) throws IOException, ParseException{
		doChecking(filename);		
	}
	
	
	public TestClient(CommandLine commandLine) throws IOException, ParseException{
		super(commandLine);
		// Endpoints are read before doChecking so that any validation it runs already sees them;
		// both default to null when the option is absent.
		soapEndPoint = commandLine.getOptionValue("e",null);
		soapStatusEndPoint = commandLine.getOptionValue("r",null);
		doChecking(commandLine);
		
	}
	
	
	/**
	 * Only keys actually present override a field, so an endpoint given earlier, for example on
	 * the command line, survives when the property is missing.
	 */
	public void loadExtendedProperties(){
		if (props.containsKey(TestClientArgsSolver.SoapEndPoint))
			soapEndPoint = props.getProperty(TestClientArgsSolver.SoapEndPoint);
		if (props.containsKey(TestClientArgsSolver.SoapStatusEndPoint))
			soapStatusEndPoint = props.getProperty(TestClientArgsSolver.SoapStatusEndPoint);
	}
	
	protected void checkExtendedInput() throws ParseException {
		// In test mode no endpoint is required at all.
		if (!testmode) {
			// This exact-case test fires before the endpoint test, so an async setup missing both
			// endpoints reports the status endpoint first; other spellings are caught by the
			// case-insensitive test below.
			if (clientType.equals(TestClientArgsSolver.async) && soapStatusEndPoint == null)
				throw new ParseException("If using async soap status endpoint is required.");
			if (soapEndPoint == null)
				throw new ParseException("SoapEndpoint has to be defined.");
			if (clientType.equalsIgnoreCase(TestClientArgsSolver.async) || clientType.equals(TestClientArgsSolver._asynchClientServer)){
				if (soapStatusEndPoint == null)
					throw new ParseException("SoapStatusEndpoint required for asynchronous method.");
			}
		}
		
	}
	
	/**
	 * Usage-type failures print help and exit with status 1, while remote, service and signing
	 * failures only print a trace and let main return normally.
	 */
	public static void main(String[] args) {
		Options options = createProgramOptions();

		CommandLineParser parser = new BasicParser();
		CommandLine cmd = null;
		TestClient client = null;	
		try {
			// BasicParser takes the options as defined by createProgramOptions without any extra
			// interpretation.
			cmd = parser.parse(options, args);
			client = new TestClient(cmd);
			client.doSigning();

		} catch (ParseException exp) {
			System.out.println("Required option(s) missing: " + exp.getMessage());
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp("TestClient <options>", options);
			System.exit(1);
		} catch (ArgumentNotFoundException exp1) {
			System.out.println("ArgumentNotFound: " + exp1.getMessage());
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp("TestClient <options>", options);
			System.exit(1);
		} catch (URI.MalformedURIException exp1) {
			System.out.println("MalformedURI: " + exp1.getMessage());
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp("TestClient <options>", options);
			System.exit(1);
		} catch (BadParameterException exp1) {
			System.out.println("BadParameterException: " + exp1.getMessage());
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp("TestClient <options>", options);
			System.exit(1);
		} catch (RemoteException exp1) {
			System.out.println("RemoteExcetpion: ");
			exp1.printStackTrace();
		} catch (ServiceException exp1) {
			System.out.println("ServiceException: ");
			exp1.printStackTrace();
		} catch (SigningNotCompletedException exp1) {
			System.out.println("SigningNotCompletedException: ");
			exp1.printStackTrace();
		} catch (InvalidSignatureException exp1) {
			// An invalid signature prints only its message, with no trace and no help.
			System.out.println("Signature not valid: " + exp1.getMessage());
		} catch (SignerCertificateRevokedException exp1) {
			System.out.println("SignerCertificateRevocatedException.");
			exp1.printStackTrace();
		} catch (MalformedURLException exp1) {
			System.out.println("MalformedURLException: " + exp1.getMessage());
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp("TestClient <options>", options);
			System.exit(1);
		} catch (FileNotFoundException exp1) {
			System.out.println("File Not Found: " + exp1.getMessage());
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp("TestClient <options>", options);
			System.exit(1);
		} catch (IOException exp1) {
			System.out.println("IOException while reading file: " + exp1.getMessage());
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp("TestClient <options>", options);
			System.exit(1);
		}
	}

	/**
	 * Both hash helpers delegate to HashCalculator, using the inherited apInstant together with
	 * the text to be signed.
	 */
	public String getHashPeakm(String toBeSigned){
		return HashCalculator.getHashPeakM(apInstant, toBeSigned);
	}
	
	public String getHashFP(String toBeSigned) throws GeneralSecurityException, IOException{
		return HashCalculator.getHashFP(apInstant, toBeSigned);
	}
	
	
	/**
	 * The three arguments overwrite the inherited fields, so they persist and are reused by any
	 * later call to the no-argument doSigning.
	 */
	public void doSigning(String msisdn, String toBeSigned, String toBeDisplayed) throws IOException, ArgumentNotFoundException, SigningNotCompletedException, 
	FileNotFoundException, RemoteException, InvalidSignatureException, ParseException, SignerCertificateRevokedException, ServiceException, BadParameterException{
		
		this.signableText = toBeSigned;
		this.optionalData = toBeDisplayed;
		this.msisdn = msisdn;
		
		doSigning();
	}
	
	
	protected void doSigning() throws SigningNotCompletedException, InvalidSignatureException, 
	SignerCertificateRevokedException, ArgumentNotFoundException, IOException, BadParameterException, 
	RemoteException, ServiceException, MalformedURLException, FileNotFoundException, ParseException{
		
		MSS_SigningResult response = null;
		try {
			// Hashes are printed for diagnosis only; a GeneralSecurityException from the FP hash
			// is printed and signing continues.
			System.out.println("PeakM Hash: " +getHashPeakm(signableText));
			try {
				System.out.println("FP Hash: " +getHashFP(signableText));
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
			}

			// The sync path accepts the sync name in any case, or the _synch name exactly.
			if (clientType.equalsIgnoreCase(TestClientArgsSolver.sync) || clientType.equals(TestClientArgsSolver._synch)){
				MSS_SyncSignatureRequest request = new MSS_SyncSignatureRequest();
				// The casts rely on each step handing back the subtype it received; createRequest
				// returns its own argument.
				request = (MSS_SyncSignatureRequest) createRequest(request);
				request = (MSS_SyncSignatureRequest) additionalServices(request);
				SOAPHeaderElement[] soapHeaderElements =  additionalHeaders(request);

				response = syncRequest(request, soapHeaderElements);
			} else if (clientType.equalsIgnoreCase(TestClientArgsSolver.async) || clientType.equals(TestClientArgsSolver._asynchClientServer)){
				MSS_AsyncSignatureRequest request = new MSS_AsyncSignatureRequest();
				request = (MSS_AsyncSignatureRequest) createRequest(request);
				request = (MSS_AsyncSignatureRequest) additionalServices(request);
								
				SOAPHeaderElement[] soapHeaderElements = additionalHeaders(request);
				response = asyncRequest(request, soapHeaderElements);
			} else {
				// Any other clientType becomes a ParseException, which main turns into usage help
				// and exit status 1.
				throw new ParseException("Async or Sync has to be selected.");
			}

			// A null result comes from the async path when the first response is null or polling
			// was interrupted; nothing more is reported.
			if (response == null){
				return;
			}
			
			if (!response.isSignatureAvailable())
				System.out.println("Signature not returned");
			else {
				System.out.println("Signature has been returned");
				// The value returned by signatureIsValid is not used; the next message is printed
				// whenever the call returns normally.
				response.signatureIsValid();
				System.out.println("Signature is valid");
			}

			// A receipt is requested only when the receipt field is set, and before the status
			// code comparison.
			if (receipt != null) {
				createreceiptRequest(response);
			}
			// A status code mismatch is only printed; doSigning still completes normally.
			if (expectedValue != response.getStatusCode()) {
				System.out.println("ERROR: response status code: "
						+ response.getStatusCode());
				System.out.println("       expected status code: "
						+ expectedValue);
			} else {
				System.out.println("Response status code: "
						+ response.getStatusCode()
						+ " matches to expected value.");
			}
			
		} catch (AxisFault e) {
			e.printStackTrace();
			// The fault's first subcode local part is parsed as the status, for example a local
			// part of "105" gives 105; a non-numeric part throws NumberFormatException.
			int exitCode = 0;
			QName[] qNames = e.getFaultSubCodes();
			if (qNames != null && qNames.length > 0) {
				exitCode = Integer.parseInt(qNames[0].getLocalPart());

			} else {
				// A fault with no subcodes is rethrown at once without any comparison.
				throw e;
			}
			if (expectedValue != exitCode) {
				System.out.println("ERROR: response status code: "
						+ exitCode);
				System.out.println("       expected status code: "
						+ expectedValue);
			} else {
				System.out.println("Response status code: "
						+ exitCode
						+ " matches to expected value.");
			}
			
			// The fault is rethrown even when it matched the expected value, so main's
			// RemoteException handler also prints it.
			throw e;
		} 
	}
	
	

	
	/**
	 * Fills the request from inherited fields; the data source is chosen in this order: file,
	 * SIMPLE_XML_SIGNATURE, XML_SIGNATURE, binary text, encoded text, plain text. When no filename
	 * is set, msspFormat must be non-null because it is dereferenced.
	 */
	public MSS_SignatureRequest createRequest(MSS_SignatureRequest request) throws ArgumentNotFoundException, IOException, BadParameterException, FileNotFoundException{
		//if transactionId is null and not in testmode, create a new transactionID 
		if(transactionId == null && !testmode){
			// The generated id is stored in the field, so later requests from the same instance
			// reuse it instead of generating a new one.
			Random rand = new Random(System.currentTimeMillis());
				
			transactionId = "_"+ Math.abs(rand.nextLong());
		} else if (transactionId == null && testmode) {
			// In test mode a missing id becomes the empty string rather than a random value.
			transactionId ="";
		}
		//if filename is used to define the text which should be signed
		if (filename != null){
			//read the file to byte[] array
			File f = new File(filename);
			// The file is copied byte by byte while available() reports data; try-with-resources
			// closes the stream afterwards.
			FileInputStream fstream = new FileInputStream(f);
			ByteArrayOutputStream outArray = new ByteArrayOutputStream();
			try (fstream) {
				while (fstream.available() > 0){
					outArray.write(fstream.read());
				}
			}
			// The extended overload is used only when encoding, mime type and format are all set;
			// otherwise only the raw bytes are passed.
			if (dataToBeSignedEncoding != null && dataToBeSignedMime != null && msspFormat != null){
				request.setDefaultParameters(apId, apPwd, transactionId, msisdn, signatureProfile, 
						outArray.toByteArray(),dataToBeSignedEncoding,dataToBeSignedMime, msspFormat);
			} else
				request.setDefaultParameters(apId, apPwd, transactionId, msisdn, signatureProfile, outArray.toByteArray());
		} else if (msspFormat.equals(MSSFormat.SIMPLE_XML_SIGNATURE)){  //signing of a SXS
			// With an octet-stream mime type the text is treated as Base64 and decoded to bytes;
			// otherwise the text is passed unchanged. dataToBeSignedMime must be non-null here.
			if (dataToBeSignedMime.equals(MimeTypes.APPLICATION_OCTET_STREAM)){
				request.setDefaultParametersForSimpleXMLSignature(apId, apPwd, transactionId, msisdn, signatureProfile, 
						Base64.decode(signableText));	
			}else{
				request.setDefaultParametersForSimpleXMLSignature(apId, apPwd, transactionId, msisdn, signatureProfile, 
						signableText);
			}
		} else if (msspFormat.equals(MSSFormat.XML_SIGNATURE)){
			// Twenty bytes is the SHA-1 digest length: text that Base64-decodes to exactly 20
			// bytes is sent as a ready digest, and anything else is hashed here with SHA-1.
			if (Base64.decode(signableText).length != 20){
				byte [] hashBytes = null;
				try{
					MessageDigest md = MessageDigest.getInstance("SHA-1");
					// getBytes uses the platform default charset, so the digest of non-ASCII text
					// depends on the JVM's charset.
					md.update(signableText.getBytes());
					hashBytes = md.digest();
				}catch (NoSuchAlgorithmException e){
					// If SHA-1 is unavailable, hashBytes stays null and null is passed to the
					// request.
					e.printStackTrace();
				}
				
				request.setDefaultParametersForXMLSignature(apId, apPwd, transactionId, msisdn, signatureProfile, 
						hashBytes);
			} else {
				request.setDefaultParametersForXMLSignature(apId, apPwd, transactionId, msisdn, signatureProfile, 
						Base64.decode(signableText));
			}
					
		} else if (binarySigning){
			// The most specific overload is chosen: the device type is included only when it and
			// the encoding, mime type and format are all set.
			if (signingDeviceType != null && dataToBeSignedEncoding != null && dataToBeSignedMime != null && msspFormat!= null){
				request.setDefaultParameters(apId, apPwd, transactionId, msisdn, signatureProfile, 
							signableText.getBytes(), dataToBeSignedEncoding, dataToBeSignedMime, msspFormat, signingDeviceType);
			} else if (dataToBeSignedEncoding != null && dataToBeSignedMime != null && msspFormat!= null){
				request.setDefaultParameters(apId, apPwd, transactionId, msisdn, signatureProfile, 
						signableText.getBytes(), dataToBeSignedEncoding, dataToBeSignedMime, msspFormat);
			} else{
				request.setDefaultParameters(apId, apPwd, transactionId, msisdn, signatureProfile, 
						signableText.getBytes());
			}
		} else if (dataToBeSignedEncoding != null && dataToBeSignedMime != null && msspFormat!= null){
			// Text overload with encoding, mime type and format; the last branch falls back to the
			// text alone.
			request.setDefaultParameters(apId, apPwd, transactionId, msisdn, signatureProfile, signableText, 
					dataToBeSignedEncoding, dataToBeSignedMime, msspFormat);
		} else{
			request.setDefaultParameters(apId, apPwd, transactionId, msisdn, signatureProfile, signableText);
		}
		
		// -1 means no timeout was configured, so the request keeps its own default.
		if (timeout != -1)
			request.setTimeOut(timeout);
		if (date != null)
			request.setValidityDate(date);

		// The format is set again here, even when an overload above already received it.
		if (msspFormat != null)
			request.setMSSPFormat(msspFormat);
		
		// The display data carries encoding and mime type only when both are set; otherwise only
		// the text is passed.
		if (optionalData != null && dataToBeDisplayedMime != null && dataToBeDisplayedEncoding != null){
			request.setDataToBeDisplayed(optionalData, dataToBeDisplayedEncoding, dataToBeDisplayedMime);
		} else if (optionalData != null)
			request.setDataToBeDisplayed(optionalData);
	
			
		if (majorVersion != null)
			request.setMajorVersion(formBigIntegerValue(majorVersion));
		if (minorVersion != null)
			request.setMinorVersion(formBigIntegerValue(minorVersion));
		
		// transactionId is always non-null at this point because of the block at the top, so this
		// setter always runs.
		if (transactionId != null)
			request.setAP_TransacitionId(transactionId);
		
		
		if (validate)
			request.setValidating();
			
		if (apInstant != null)
			request.setAPInstant(apInstant);
		
			
		if (apURL != null)
			request.setAPURL(apURL);
		
		
		if (msspDnsName != null)
			request.setMSSPInfoDnsName(msspDnsName);
		if (msspIdURI != null)
			request.setMSSPIdURI(msspIdURI);
		if (msspIPAddress != null)
			request.setMSSPIPAddress(msspIPAddress);
		if (msspIdString != null)
			request.setMSSPIdString(msspIdString);
		if (msspIdInstant != null)
			request.setMSSPInstant(msspIdInstant);
		
		
		if (mobileUserIssuer != null)
			request.setMobile_IdentityIssuer(mobileUserIssuer);
		if (mobileUserId != null)
			request.setMobile_userIdentifier(mobileUserId);
		
		// Any failure opening or parsing the certificate is caught and the request is sent without
		// a certificate.
		if (certificateFile != null){
			try (FileInputStream certificateFilestream = new FileInputStream(certificateFile)) {
				CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
				X509Certificate cert = (X509Certificate)certificateFactory.generateCertificate(certificateFilestream);
				request.setUserCertificate(cert);
			} catch (Exception e){
				System.out.println("Certificate file illegal or contains illegal certificate.");
				System.out.println("Sending request without certificate if MSSP would find it.");
			}
		
		}
		if (keyReferenceURL != null)
			request.setLdapURL(keyReferenceURL);
		if (mobileUserHomeMSSP != null)
			request.setMobile_UserHomeMSSP(mobileUserHomeMSSP);
		
		// The request is the argument object itself, now filled in, which callers cast back to its
		// subtype.
		return request;
	}
	
	
	
	/**
	 * Client construction mirrors syncRequest: a truststore is used only together with a keystore,
	 * and a truststore given alone is ignored.
	 */
	public MSS_SigningResult asyncRequest(MSS_AsyncSignatureRequest request, SOAPHeaderElement[] SOAPHeaders) throws ArgumentNotFoundException, RemoteException, ServiceException, URI.MalformedURIException {
		
		
		
		if (keystore != null && truststore != null)
			client = new MSSAsyncClient(request, keystore, keystorePassword, truststore, truststorePassword, soapEndPoint, soapStatusEndPoint);
		else if (keystore != null)
			client = new MSSAsyncClient(request, keystore, keystorePassword, soapEndPoint, soapStatusEndPoint);
		else
			client = new MSSAsyncClient(request, soapEndPoint, soapStatusEndPoint);
		
		if(tcpDebug)
			client.enableNetDebug();
		
		if (SOAPHeaders != null)
			client.setSOAPHeaders(SOAPHeaders);
		

		// The first call returns only an acknowledgement; its MSSP transaction id is what the
		// status polls refer to.
		MSS_SignatureResponse response = ((MSSAsyncClient)client).makeRequest();

		if (response != null){
			printResponseDetails(response);
		} 
		else{
			System.out.println("Response from request is null.");
			// A null acknowledgement ends the exchange with null, which doSigning treats as
			// nothing to report.
			return null;
		}
		String sTransID = response.getMsspTransactionId();
		
		
		// poll the status until the signing has completed
		MSS_StatusResponse statResp = null;
		// There is no limit on attempts; polling stops only on a completed status, an exception or
		// an interrupt.
		while (statResp == null || !statResp.isCompleted()) {
			
			System.out.println("Polling for Signing Result...");
			
			try {
				// The five-second sleep comes before each poll, so the first status request is
				// sent no sooner than five seconds after the acknowledgement.
				Thread.sleep(5000);
			} catch (InterruptedException ex) {
				return null;
			}
			
			

			MSS_StatusRequest stRequest = new MSS_StatusRequest();
			// Each status request is rebuilt from the original request and the MSSP transaction
			// id.
			stRequest.setParameters(request, sTransID);
			
			statResp = ((MSSAsyncClient)client).requestResults(stRequest);
			printResponseDetails(statResp);
		}
		
		
		// The completed status response is returned as the signing result for doSigning to check.
		return statResp;
		
		
	}
	
	
	
	

	/**
	 * Same client choice as asyncRequest, but without a status endpoint; the new client replaces
	 * the inherited client field.
	 */
	public MSS_SigningResult syncRequest(MSS_SyncSignatureRequest request, SOAPHeaderElement[] SOAPHeaders) throws ArgumentNotFoundException, RemoteException, ServiceException, URI.MalformedURIException {
		if (keystore != null && truststore != null)
			client = new MSSSyncClient(request, keystore, keystorePassword, truststore,truststorePassword, soapEndPoint);
		else if (keystore != null)
			client = new MSSSyncClient(request, keystore, keystorePassword, soapEndPoint);
		else
			this.client = new MSSSyncClient(request, soapEndPoint);
		
		if (tcpDebug)
			this.client.enableNetDebug();

		if (SOAPHeaders != null)
			client.setSOAPHeaders(SOAPHeaders);
		
		MSS_SignatureResponse response = ((MSSSyncClient)client).makeRequest();
			
		// The response is printed directly, so this path expects makeRequest to return a response.
		printResponseDetails(response);
		
		return response;
		
	}

	
	
	
	/**
	 * Dumps every response field; AP_URL and AP_Date must be non-null because they are
	 * dereferenced.
	 */
	public void printResponseDetails(MSS_SignatureResponse mssresponse) {
		System.out.println("AP_ID              : " + mssresponse.getAP_Id() 
				+ "\nAP_PWD             : "+ mssresponse.getAP_PWD() 
				+ "\nAP_TransID         : " + mssresponse.getAP_TransID() 
				+ "\nAP_URL             : " +mssresponse.getAP_URL().toString() 
				+ "\nAP_Instance        : " +mssresponse.getAP_Date().getTime().toString() 
				+ "\nStatusCode         : "+mssresponse.getStatusCode() 
				+ "\nStatusDetail       : "+mssresponse.getStatusDetail()
				+ "\nStatusMessage      : "+ mssresponse.getStatusMessage()+"\n" 
				+ "\nMajor Version      : "+mssresponse.getMajorVersion() 
				+ "\nMinor Version      : " +mssresponse.getMinorVersion()
				+ "\nMobile user        : " + mssresponse.getMobileUser()
				+ "\nMobile userIssuer  : "+ mssresponse.getMobileUserIssuer() 
				+ "\nMobile userId      : " + mssresponse.getMobileUserId()
				+ "\nMobile userHomeMSSP: " +  mssresponse.getMobileUserHomeMSSP()
				+ "\nDNSName            : " +  mssresponse.getMSSPInfo_DNSName()
				+ "\nIPAddress:         : " +  mssresponse.getMSSPInfo_IPAddress()
				+ "\nMSSPTransID        : " + mssresponse.getMsspTransactionId()
				+ "\nMSSPURI            : " + mssresponse.getMSSPURI()
				+ "\nStatusCode         : "+mssresponse.getStatusCode()
				+ "\nStatus meaning     : "+ mssresponse.getStatusString()
				+ "\nStatusDetail       : "+ mssresponse.getStatusDetail()
				+ "\nStatusMessage      : "+ mssresponse.getStatusMessage()+"\n");
		// Plain formats show the user certificate; the XML formats and binary signing show the
		// signature instead. msspFormat must be non-null here.
		if (!msspFormat.equals(MSSFormat.SIMPLE_XML_SIGNATURE) 
				&& !msspFormat.equals(MSSFormat.XML_SIGNATURE) 
				&& !binarySigning){
			if (mssresponse.getSignerCertificate() != null){
				System.out.println("\nUsersCertificate   :"+ mssresponse.getSignerCertificate().toString());
			}
			else
				System.out.println("\nUsersCertificate   : No certificate found.");

		}else{
			if (mssresponse.getBase64Signature() != null){
				// The signature bytes are turned into text with the platform default charset.
				System.out.println("\nXMLSignature: "+ new String(mssresponse.getBase64Signature()));
				System.out.println("\nCertificate : " + mssresponse.getSignerCertifcateBinarySigning().toString());
				System.out.println("\nBase64Encoded signature : " + mssresponse.getBase64encodedSignatureBinarySigning());
			} else	
				System.out.println("\nSignature: No Signature available");
		}

	}

	/**
	 * Same layout and format rules as the signature response printer, applied to each status poll
	 * result.
	 */
	public void printResponseDetails(MSS_StatusResponse mssresponse) {
		System.out.println("AP_ID              : " + mssresponse.getAP_Id() 
				+ "\nAP_PWD             : "+ mssresponse.getAP_PWD() 
				+ "\nAP_TransID         : " + mssresponse.getAP_TransID() 
				+ "\nAP_URL             : " +  mssresponse.getAP_URL().toString() 
				+ "\nAP_Instance        : " +  mssresponse.getAP_Date().getTime().toString() 
				+ "\nStatusCode         : "+ mssresponse.getStatusCode() 
				+ "\nStatusDetail       : "+  mssresponse.getStatusDetail()
				+ "\nStatusMessage      : "+  mssresponse.getStatusMessage()+"\n" 
				+ "\nMajor Version      : "+ mssresponse.getMajorVersion() 
				+ "\nMinor Version      : " +  mssresponse.getMinorVersion()
				+ "\nMobile user        : " +  mssresponse.getMobileUser()
				+ "\nMobile userIssuer  : "+  mssresponse.getMobileUserIssuer() 
				+ "\nMobile userId      : " +  mssresponse.getMobileUserId()
				+ "\nMobile userHomeMSSP: " +   mssresponse.getMobileUserHomeMSSP()
				+ "\nDNSName            : " +   mssresponse.getMSSPInfo_DNSName()
				+ "\nIPAddress:         : " +   mssresponse.getMSSPInfo_IPAddress()
				+ "\nMSSPTransID        : " +  mssresponse.getMsspTransactionId()
				+ "\nMSSPURI            : " +  mssresponse.getMSSPURI()
				+ "\nStatusCode         : "+ mssresponse.getStatusCode()
				+ "\nStatus meaning     : "+  mssresponse.getStatusString()
				+ "\nStatusDetail       : "+  mssresponse.getStatusDetail()
				+ "\nStatusMessage      : "+  mssresponse.getStatusMessage()+"\n");
		if (!msspFormat.equals(MSSFormat.SIMPLE_XML_SIGNATURE) 
				&& !msspFormat.equals(MSSFormat.XML_SIGNATURE) 
				&& !binarySigning){
			if (mssresponse.getSignerCertificate() != null){
				System.out.println("\nUsersCertificate   :"+  mssresponse.getSignerCertificate().toString());
			}
			else
				System.out.println("\nUsersCertificate   : No certificate found.");

		}else{
			if (mssresponse.getBase64Signature() != null){
				System.out.println("\nXMLSignature: "+ new String( mssresponse.getBase64Signature()));
				System.out.println("\nCertificate : " + mssresponse.getSignerCertifcateBinarySigning().toString());
				System.out.println("\nBase64Encoded signature : " + mssresponse.getBase64encodedSignatureBinarySigning());
			} else	
				System.out.println("\nSignature: No Signature available");
		}

	}
	
	
	/**
	 * Hook for adding extra options to the general parameters of the test client.
	 * This implementation returns the options unchanged.
	 * @param options which should be extended
	 * @return options
	 */
	
	public Options addExtraOptions(Options options) {
		// The options are returned unchanged, so no extra options are added.
		return options;
	}



}
