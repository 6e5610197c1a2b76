/*
 * Command-line test client that builds a contractor-selecting signature request, sends it to a
 * contractor SOAP endpoint either in one synchronous call or asynchronously with status polling,
 * and reports the outcome. main parses options, the constructor reads the contractor endpoints and
 * header, and doSigning drives the rest: createRequest fills the request from settings inherited
 * from TestClientSkeleton, readPaymentMethods appends contract choices from paymentMethod.N
 * properties, then syncRequest or asyncRequest builds an SDK client into the inherited client
 * field and returns a result. doSigning then reports whether a signature came back, optionally
 * sends a receipt, and compares the status code with the expected one.
 */
package com.minovan.msspsdk.exampleContractor;

import com.minovan.msspsdk.BadParameterException;
import com.minovan.msspsdk.InvalidSignatureException;
import com.minovan.msspsdk.MSSAsyncContractorClient;
import com.minovan.msspsdk.MSSSyncContractorClient;
import com.minovan.msspsdk.MSS_AsyncContractorSelectingSignatureRequest;
import com.minovan.msspsdk.MSS_ContractChoice;
import com.minovan.msspsdk.MSS_ContractorResult;
import com.minovan.msspsdk.MSS_ContractorSelectingSignatureRequest;
import com.minovan.msspsdk.MSS_ContractorSelectingSignatureResponse;
import com.minovan.msspsdk.MSS_ContractorSelectingStatusRequest;
import com.minovan.msspsdk.MSS_ContractorSelectingStatusResponse;
import com.minovan.msspsdk.MSS_SyncContractorSelectingSignatureRequest;
import com.minovan.msspsdk.SignerCertificateRevokedException;
import com.minovan.msspsdk.SigningNotCompletedException;
import com.minovan.msspsdk.example.ArgumentNotFoundException;
import com.minovan.msspsdk.example.TestClientArgsSolver;
import com.minovan.msspsdk.example.TestClientSkeleton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.Random;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.types.URI;
import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class ContractorTestClient extends TestClientSkeleton {

	/**
	 * Endpoint for the signature request, taken from -csep or Contractor.SoapEndPoint; required
	 * outside test mode.
	 */
	protected String soapContractorEndPoint;

	/**
	 * Passed only to the asynchronous client; checkExtendedInput demands it for async modes
	 * outside test mode.
	 */
	protected String soapContractorStatusEndPoint;

	protected String optionalHeader;
	
	public ContractorTestClient(CommandLine commands) throws IOException, ParseException {
		super(commands);
		
		 // These assignments run after super returns, so whatever the superclass constructor may
		 // have put in these fields is replaced by the command-line value, or by null when the
		 // option is absent.
		 soapContractorEndPoint = commands.getOptionValue("csep", null);
		 soapContractorStatusEndPoint = commands.getOptionValue("cssep", null);
		 optionalHeader = commands.getOptionValue("optHead", null);
		
		doChecking(commands);
	}

	public static void main(String[] args) {

		Options options = createProgramOptions();
		options = addExtraOptions(options);
		CommandLineParser commandParser = new BasicParser();
		CommandLine commands = null;
		ContractorTestClient client = null;

		try {
			// A ParseException from parsing or from the constructor's checks lands in the first
			// catch, which prints usage and exits with status 1.
			commands = commandParser.parse(options, args);
			client = new ContractorTestClient(commands);
			client.doSigning();

		} catch (ParseException e) {

			System.out.println("Required option(s) missing: " + e.getMessage());
			HelpFormatter help = new HelpFormatter();
			help.printHelp("TestClient <options>", options);
			System.exit(1);

		} catch (AxisFault e) {
			// This handler has to precede the RemoteException one because AxisFault extends
			// RemoteException; otherwise the compiler rejects the later, unreachable handler. The
			// fault is dumped and main ends normally.
			e.printStackTrace();
			System.out.println(e.dumpToString());

		} catch (ArgumentNotFoundException e) {
			e.printStackTrace();
			System.out.println("ArgumentNotFound: " + e.getMessage());
			HelpFormatter help = new HelpFormatter();
			help.printHelp("TestClient <options>", options);
			System.exit(1);

		} catch (URI.MalformedURIException e) {
			e.printStackTrace();
			System.out.println("MalformedURI: " + e.getMessage());
			HelpFormatter help = new HelpFormatter();
			help.printHelp("TestClient <options>", options);
			System.exit(1);

		} catch (BadParameterException e) {

			e.printStackTrace();
			System.out.println("BadParameterException: " + e.getMessage());
			HelpFormatter help = new HelpFormatter();
			help.printHelp("TestClient <options>", options);
			System.exit(1);
			
		} catch (RemoteException e) {
			// Remote, service and signing failures only print and fall through, so main returns
			// normally with exit status 0, unlike the input errors that call System.exit(1).
			System.out.println("RemoteExcetpion: ");
			e.printStackTrace();

		} catch (ServiceException e) {
			System.out.println("ServiceException: ");
			e.printStackTrace();

		} catch (SigningNotCompletedException e) {
			System.out.println("SigningNotCompletedException: ");
			e.printStackTrace();

		} catch (InvalidSignatureException e) {
			System.out.println("Signature not valid: " + e.getMessage());
			
		} catch (SignerCertificateRevokedException e) {
			System.out.println("SignerCertificateRevocatedException.");
			e.printStackTrace();

		} catch (MalformedURLException e) {
			// MalformedURLException and FileNotFoundException are both subclasses of IOException,
			// which is why their handlers must come before the general IOException one.
			e.printStackTrace();
			System.out.println("MalformedURLException: " + e.getMessage());
			HelpFormatter help = new HelpFormatter();
			help.printHelp("TestClient <options>", options);
			System.exit(1);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.out.println("File Not Found: " + e.getMessage());
			HelpFormatter help = new HelpFormatter();
			help.printHelp("TestClient <options>", options);
			System.exit(1);

		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("IOException while reading file: " + e.getMessage());
			HelpFormatter help = new HelpFormatter();
			help.printHelp("TestClient <options>", options);
			System.exit(1);
		}

	}

	@Override
	public void loadExtendedProperties() {
		// Each Contractor.* property overrides the matching field only when present, so a missing
		// key keeps the earlier value; for example, -csep given with no Contractor.SoapEndPoint
		// key leaves the -csep value in place.
		if (props.containsKey("Contractor.SoapEndPoint")) {
			soapContractorEndPoint = props.getProperty("Contractor.SoapEndPoint");
		}

		if (props.containsKey("Contractor.SoapStatusEndPoint")) {
			soapContractorStatusEndPoint = props.getProperty("Contractor.SoapStatusEndPoint");
		}

		if (props.containsKey("Contractor.OptionalHeader")) {
			optionalHeader = props.getProperty("Contractor.OptionalHeader");
		}

	}

	private MSS_ContractorSelectingSignatureRequest readPaymentMethods(MSS_ContractorSelectingSignatureRequest request) {
		// Mutates and returns the same request, and props must be non-null. Indices must be
		// consecutive from 0: with entries 0, 1 and 3 only the first two are added, since index 2
		// has no identifier and ends the loop.
		int i = 0;

		// reads paymentMethod.<i>.* entries until the first missing identifier
		while (true) {
			String freeTxtLabel = null;
			String identifier = null;
			String replacementTag = null;
			String replacementValue = null;
			
			if(props.containsKey("paymentMethod." + i + ".identifier")) {
				
				// The label is optional; getProperty gives null when paymentMethod.i.label is
				// absent, and that null is passed into the choice.
				freeTxtLabel = props.getProperty("paymentMethod." + i + ".label");
				identifier = props.getProperty("paymentMethod." + i + ".identifier");
				
				MSS_ContractChoice option = new MSS_ContractChoice(freeTxtLabel, identifier);

				// A substitution is added only when both tag and replacement are present, and
				// either one alone is ignored. At most one substitution per entry is read.
				if(props.containsKey("paymentMethod." + i + ".tag") &&
						props.containsKey("paymentMethod." + i + ".replacement")) {
					
					replacementTag = props.getProperty("paymentMethod." + i + ".tag");
					replacementValue = props.getProperty("paymentMethod." + i + ".replacement");

					option.addSubstitution(replacementTag, replacementValue);
				}
				
				request.addContractChoice(option);
				i++;
				
			} else {
				break;
				
			}
		}
		
		return request;
	}

	@Override
	protected void checkExtendedInput() throws ParseException {


		// All checks are skipped in test mode, where neither properties nor contractor endpoints
		// are required.
		if (!testmode) {
			if (props == null)
				throw new ParseException("Properties are required for contractor client. "
					+ "Payment methods has to be defined in there.");

			// There are two overlapping async checks: this one matches only the exact lower-case
			// "async" and runs before the endpoint check, while the one below matches any case
			// plus asynchClientServer. Trace: type "ASYNC" with -csep but no status endpoint
			// passes here, passes the endpoint check, and fails below; type "async" with neither
			// endpoint fails here first, with this message.
			if (clientType.equals(TestClientArgsSolver.async) && (soapContractorStatusEndPoint == null))
				throw new ParseException("If using async soap status endpoint is required.");

			if (soapContractorEndPoint == null)
				throw new ParseException("Contractor.SoapEndpoint has to be defined.");

			if (clientType.equalsIgnoreCase(TestClientArgsSolver.async) || clientType.equals(TestClientArgsSolver._asynchClientServer)) {

				if (soapContractorStatusEndPoint == null)
					throw new ParseException("Contractor.SoapStatusEndpoint required for asynchronous method.");
			}
		}
	}

	protected void doSigning() throws SigningNotCompletedException, InvalidSignatureException,
			SignerCertificateRevokedException, ArgumentNotFoundException, IOException, BadParameterException,
			RemoteException, ServiceException, MalformedURLException, FileNotFoundException, ParseException {

		try {

			MSS_ContractorResult result;

			// Sync matches "sync" in any case or exactly "synch"; async matches "async" in any
			// case or exactly "asynchClientServer". Any other value, asynchServerServer included,
			// ends in the ParseException below.
			if (clientType.equalsIgnoreCase(TestClientArgsSolver.sync) || clientType.equals(TestClientArgsSolver._synch)) {
				MSS_SyncContractorSelectingSignatureRequest request = new MSS_SyncContractorSelectingSignatureRequest();

				// The casts hold only while each step returns the object it was given, as
				// createRequest and readPaymentMethods do; a step returning a different request
				// type would throw ClassCastException.
				request = (MSS_SyncContractorSelectingSignatureRequest) createRequest(request);
				request = (MSS_SyncContractorSelectingSignatureRequest) readPaymentMethods(request);
				request = (MSS_SyncContractorSelectingSignatureRequest) additionalServices(request);
				
				result = syncRequest(request);

			} else if (clientType.equalsIgnoreCase(TestClientArgsSolver.async) || clientType.equals(TestClientArgsSolver._asynchClientServer)) {
				MSS_AsyncContractorSelectingSignatureRequest request = new MSS_AsyncContractorSelectingSignatureRequest();

				request = (MSS_AsyncContractorSelectingSignatureRequest) createRequest(request);
				request = (MSS_AsyncContractorSelectingSignatureRequest) readPaymentMethods(request);
				request = (MSS_AsyncContractorSelectingSignatureRequest) additionalServices(request);
				
				result = asyncRequest(request);

			} else {
				throw new ParseException("Async or Sync has to be selected.");

			}
			
			
			if (!result.isSignatureAvailable())
				System.out.println("Signature not returned");
			else {
				System.out.println("Signature has been returned");
				result.signatureIsValid();
				System.out.println("Signature is valid");
			}

			// A receipt request is sent only when a receipt was configured, and it goes out before
			// the status comparison, so a status mismatch does not prevent it.
			if (receipt != null) {
				createreceiptRequest(result);
			}

			if (expectedValue != result.getStatusCode()) {
				System.out.println("ERROR: response status code: " + result.getStatusCode());
				System.out.println("       expected status code: " + expectedValue);
			}
		} catch (AxisFault e) {

			// The local part of the first fault subcode is read as the numeric status code. A
			// non-numeric one makes parseInt throw NumberFormatException in place of the fault.
			int statusCode = 0;

			// Both branches rethrow the fault unchanged; the comparison only logs whether the
			// fault's code matched, and main then dumps the fault.
			QName[] subCodes = e.getFaultSubCodes();

			if (subCodes != null && subCodes.length > 0) {
				statusCode = Integer.parseInt(subCodes[0].getLocalPart());

				if (expectedValue != statusCode) {
					System.out.println("ERROR: response status code: " + statusCode);
					System.out.println("       expected status code: " + expectedValue);

				} else {
					System.out.println("Response status code: " + statusCode + " matches to expected value.");
				}
				throw e;
			} else {
				throw e;
			}
		}

	}

	public MSS_ContractorSelectingSignatureRequest createRequest(MSS_ContractorSelectingSignatureRequest request) throws ArgumentNotFoundException,
			IOException, BadParameterException, FileNotFoundException {

		// Seeded from the clock, so the ID differs between runs. nextLong can be negative, which
		// gives IDs made of an underscore followed by a minus sign and digits.
		Random rand = new Random(System.currentTimeMillis());
		transactionId = "_" + rand.nextLong();

		// read input data if available
		if (filename != null) {
			// read input data
			File file = new File(filename);
			FileInputStream fstream = new FileInputStream(file);

			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			try (fstream) {
				// Copies one byte per call while available() reports remaining bytes, which for a
				// local file reaches its end; the try-with-resources closes the stream even if a
				// read fails.
				while (fstream.available() > 0) {
					stream.write(fstream.read());
				}
			}

			// The extended overload is chosen only when encoding, MIME type and format are all
			// set; if any one is null, all three are dropped and the short form is used. The same
			// rule repeats in the two branches below.
			if (dataToBeSignedEncoding != null && dataToBeSignedMime != null && msspFormat != null) {
				request.setDefaultParameters(apId, apPwd, transactionId, msisdn, signatureProfile,
						stream.toByteArray(), dataToBeSignedEncoding, dataToBeSignedMime, msspFormat);
			} else {
				request.setDefaultParameters(apId, apPwd, transactionId, msisdn, signatureProfile, stream.toByteArray());
			}
		} else if (binarySigning) {

			// Without a file, binary signing sends signableText as bytes in the platform default
			// charset, while the last branch passes it as a String.
			if (dataToBeSignedEncoding != null && dataToBeSignedMime != null && msspFormat != null) {
				request.setDefaultParameters(apId, apPwd, transactionId, msisdn, signatureProfile,
						signableText.getBytes(), dataToBeSignedEncoding, dataToBeSignedMime, msspFormat);
			} else {
				request.setDefaultParameters(apId, apPwd, transactionId, msisdn, signatureProfile,
						signableText.getBytes());
			}

		} else {
			if (dataToBeSignedEncoding != null && dataToBeSignedMime != null && msspFormat != null) {
				request.setDefaultParameters(apId, apPwd, transactionId, msisdn, signatureProfile, signableText,
						dataToBeSignedEncoding, dataToBeSignedMime, msspFormat);
			} else {
				request.setDefaultParameters(apId, apPwd, transactionId, msisdn, signatureProfile, signableText);
			}
		}

		// optional elements
		if (validate)
			request.setValidating();

		// -1 marks an unset timeout; any other value, zero included, is sent.
		if (timeout != -1) {
			request.setTimeOut(timeout);
		}
		
		if (date != null)
			request.setValidityDate(date);
		
		if (msspFormat != null)
			request.setMSSPFormat(msspFormat);
		
		// Optional inputs
		// Displayed Data
		if (optionalData != null && dataToBeDisplayedMime != null && dataToBeDisplayedEncoding != null) {
			// The encoded form needs both display encoding and MIME type. With data present but
			// either of them missing, the plain form below is used, and without data nothing is
			// set.
			request.setDataToBeDisplayed(optionalData, dataToBeDisplayedEncoding, dataToBeDisplayedMime);
		} else if (optionalData != null) {
			request.setDataToBeDisplayed(optionalData);
		}
		
		if (optionalHeader != null)
			request.setOptionalDescription(optionalHeader);
		
		if (majorVersion != null) {
			request.setMajorVersion(formBigIntegerValue(majorVersion));
		}

		if (minorVersion != null) {
			request.setMinorVersion(formBigIntegerValue(minorVersion));
		}

		if (transactionId != null) {
			request.setAP_TransacitionId(transactionId);
		}

		if (validate) {
			request.setValidating();
		}

		// APInfo
		if (apInstant != null)
			request.setAPInstant(apInstant);

		if (apURL != null)
			request.setAPURL(apURL);

		// MSSPInfo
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
		
		// mobile user
		if (mobileUserIssuer != null) {
			request.setMobile_IdentityIssuer(mobileUserIssuer);
		}
		if (mobileUserId != null) {
			request.setMobile_userIdentifier(mobileUserId);
		}
		if (mobileUserHomeMSSP != null) {
			request.setMobile_UserHomeMSSP(mobileUserHomeMSSP);
		}
		
		return request;
	}

	public MSS_ContractorResult asyncRequest(MSS_AsyncContractorSelectingSignatureRequest request) throws ArgumentNotFoundException,
			RemoteException, ServiceException, URI.MalformedURIException {

		// Keystore and truststore together select the fullest constructor, and a keystore alone
		// selects the middle one. Anything else, including a truststore without a keystore,
		// selects the plain one, so a lone truststore is not used.
		if (keystore != null && truststore != null) {
			client = new MSSAsyncContractorClient(request,
												  keystore, keystorePassword,
												  truststore, truststorePassword,
												  soapContractorEndPoint,
												  soapContractorStatusEndPoint);
		} else if (keystore != null) {
			client = new MSSAsyncContractorClient(request,
											      keystore, keystorePassword,
											      soapContractorEndPoint,
											      soapContractorStatusEndPoint);

		} else {
			client = new MSSAsyncContractorClient(request,
									 			  soapContractorEndPoint,
									 			  soapContractorStatusEndPoint);
		}

		

		if (tcpDebug)
			client.enableNetDebug();

		// The cast works because client was just assigned an MSSAsyncContractorClient above; this
		// first response carries the MSSP transaction ID used for every poll.
		MSS_ContractorResult response = ((MSSAsyncContractorClient) client).makeRequest();

		printResponseDetails(response);

		String transactionID = response.getMsspTransactionId();

		MSS_ContractorSelectingStatusResponse statusResp = null;
		
		// Polling has no upper bound: it repeats until a status response reports completion,
		// sleeping 5000 ms before each request, so even an immediate completion costs at least 5
		// seconds.
		while (statusResp == null || !statusResp.isCompleted()) {
			System.out.println("Polling for Signing Result...");

			try {
				Thread.sleep(5000);
			} catch (InterruptedException ex) {
				// On interruption the method gives up and returns null instead of a result.
				return null;
			}

			MSS_ContractorSelectingStatusRequest statusReq = new MSS_ContractorSelectingStatusRequest();
			// A fresh status request is built every round from the original request and the MSSP
			// transaction ID.
			statusReq.setParameters(request, transactionID);

			statusResp = ((MSSAsyncContractorClient) client).requestResults(statusReq);

			printResponseDetails(statusResp);
		}

		return statusResp;

	}

	
	public MSS_ContractorResult syncRequest(MSS_SyncContractorSelectingSignatureRequest request) throws ArgumentNotFoundException,
			RemoteException, ServiceException, URI.MalformedURIException {

		// Same credential choice as asyncRequest, but with a single endpoint since no polling
		// follows.
		if (keystore != null && truststore != null) {
			client = new MSSSyncContractorClient(request,
					  			  				 keystore, keystorePassword,
					  			  				 truststore, truststorePassword,
					  			  				 soapContractorEndPoint);
		} else if (keystore != null) {
			client = new MSSSyncContractorClient(request,
					                             keystore, keystorePassword,
					                             soapContractorEndPoint);

		} else {
			client = new MSSSyncContractorClient(request,
									 			 soapContractorEndPoint);
		}

		

		if (tcpDebug)
			client.enableNetDebug();

		MSS_ContractorSelectingSignatureResponse response = ((MSSSyncContractorClient) client).makeRequest();

		printResponseDetails(response);

		return response;
	}

	
	public void printResponseDetails(MSS_ContractorResult response) {
		
	    // The response, its AP URL and its AP date must all be non-null, since each is
	    // dereferenced. The signed-data block is printed only when getSignedContract is non-null,
	    // and the certificate line prints a fallback text otherwise.
	    System.out.println("AP_ID              : " + response.getAP_Id() 
	    	+ "\nAP_PWD             : " + response.getAP_PWD() 
	    	+ "\nAP_TransID         : " + response.getAP_TransID() 
	    	+ "\nAP_URL             : " + response.getAP_URL().toString() 
	    	+ "\nAP_Instance        : " + response.getAP_Date().getTime().toString()
	    	
	    	+ "\nStatusCode         : " + response.getStatusCode()
	    	+ "\nStatusDetail       : " + response.getStatusDetail()
	    	+ "\nStatusMessage      : " + response.getStatusMessage() + "\n"
	    	
	    	+ "\nMajor Version      : " + response.getMajorVersion()
	    	+ "\nMinor Version      : " + response.getMinorVersion()
	    	
	    	+ "\nMobile user        : " + response.getMobileUser()
	    	+ "\nMobile userIssuer  : " + response.getMobileUserIssuer()
	    	+ "\nMobile userId      : " + response.getMobileUserId()
	    	+ "\nMobile userHomeMSSP: " + response.getMobileUserHomeMSSP()
	    	
	    	+ "\nDNSName            : " + response.getMSSPInfo_DNSName()
	    	+ "\nIPAddress:         : " + response.getMSSPInfo_IPAddress()
	    	+ "\nMSSPTransID        : " + response.getMsspTransactionId() 
	    	+ "\nMSSPURI            : " + response.getMSSPURI()

	    	+ "\nStatusCode         : " + response.getStatusCode()
	    	+ "\nStatus meaning     : " + response.getStatusString()
	    	+ "\nStatusDetail       : " + response.getStatusDetail()
	    	+ "\nStatusMessage      : " + response.getStatusMessage() + "\n"
	    	
	    	+ (response.getSignedContract() == null ? "" : "\nSelectionID        : " + response.getSelectionID()
	    	+ "\nSignedData         : " + response.getSignedData()
	    	+ "\nSignedDataEncoding : " + response.getSignedDataEncoding()
	    	+ "\nSignedDataMimeType : " + response.getSignedDataMimetype()));
	    
	    if (response.getSignerCertificate() != null) {
	    	System.out.println("\nUsersCertificate   :"
	    		+ response.getSignerCertificate().toString() );
	    }
	    else {
	    	System.out.println("\nUsersCertificate   : No certificate found.");
	    }

	}

	protected static Options addExtraOptions(Options options) {

		// Both options are registered as not required, so the parser accepts their absence; the
		// endpoints may come from Contractor.* properties instead, and checkExtendedInput enforces
		// them outside test mode.
		Option extra_option = new Option("csep", "contractorSoapEndPoint", true, "(Required) Contractor soap end point.");

		extra_option.setRequired(false);
		options.addOption(extra_option);

		extra_option = new Option("cssep", "contractorStatusSoapEndPoint", true, "(Optional) Contractor status soap end point. " 
																		+ "Required for asunchornous client.");

		extra_option.setRequired(false);
		options.addOption(extra_option);
		
		return options;
	}
}
