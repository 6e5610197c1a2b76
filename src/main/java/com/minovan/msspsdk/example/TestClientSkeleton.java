/*
 * Collects the settings for a mobile signature test client from command-line options and an
 * optional properties file, checks them, and turns groups of dotted property keys into extra SOAP
 * headers and additional services for a signature request. The constructor copies options into
 * protected fields. When a file is given, doChecking then loads it into props and lets each key
 * present there overwrite the matching field, before the subclass hook loadExtendedProperties and
 * the checks in checkInput and checkExtendedInput run. Subclasses implement the three abstract
 * hooks and call additionalHeaders, additionalServices and createreceiptRequest while they build
 * and finish a request. The private builders walk indexed keys such as base.0, base.1 until the
 * first gap to assemble roaming and HMSSP header objects.
 */
package com.minovan.msspsdk.example;

import com.minovan.msspsdk.BadParameterException;
import com.minovan.msspsdk.InvalidSignatureException;
import com.minovan.msspsdk.MSSFormat;
import com.minovan.msspsdk.MSSClient;
import com.minovan.msspsdk.MSS_ReceiptRequest;
import com.minovan.msspsdk.MSS_SignatureRequest;
import com.minovan.msspsdk.MSS_SigningResult;
import com.minovan.msspsdk.SignerCertificateRevokedException;
import com.minovan.msspsdk.SigningNotCompletedException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Properties;

import javax.xml.rpc.ServiceException;

import org.apache.axis.message.SOAPHeaderElement;
import org.apache.axis.types.NCName;
import org.apache.axis.types.PositiveInteger;
import org.apache.axis.types.URI;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.etsi.uri.TS102204.v1_1_2.MeshMemberType;
import org.etsi.uri.TS102207.v1_1_2.CommonHeaderType;
import org.etsi.uri.TS102207.v1_1_2.HMSSP_HeaderType;
import org.etsi.uri.TS102207.v1_1_2.MeshIntermediaryNodeType;
import org.etsi.uri.TS102207.v1_1_2.RE_SenderInfoType;
import org.etsi.uri.TS102207.v1_1_2.RoamingHeaderEntryType;
import org.etsi.uri.TS102207.v1_1_2.RoamingHeaderType;

/**
 * Every setting lives in a protected field shared with subclasses. Most start as null, timeout
 * starts at -1 and expectedValue at the int default 0, and the no-argument constructor leaves them
 * that way. props stays null unless a doChecking call loads a file, which is why additionalHeaders
 * and additionalServices test it before reading any key.
 */
public abstract class TestClientSkeleton {
    /**
     * TCP Debugging parameters
     */
    protected boolean tcpDebug;
    /**
     * Client type parameter
     */
    protected String clientType;
    /**
     * Application providers id
     */
    protected String apId;
    /**
     * Application providers password for authentication
     */
    protected String apPwd;
    /**
     * Signature profile
     */
    protected String signatureProfile;
    /**
     * Msisdn of the mobile user
     */
    protected String msisdn;
    /**
     * Soap endpoint for sending receipt messages to (if certain receipt message sent).
     */
    protected String urlToreceiptEndPoint;
    /**
     * Keystore file
     */
    protected String keystore;
    /**
     * Truststore file
     */
    protected String truststore;
    /**
     * Keystore password
     */
    protected String keystorePassword;
    /**
     * Truststore password
     */
    protected String truststorePassword;
    /**
     * Minor version value
     */
    protected String minorVersion;
    /**
     * Major version value
     */
    protected String majorVersion;
    /**
     * Signable text
     */
    protected String signableText;
    /**
     * If request needs to be validated
     */
    protected boolean validate;
    /**
     * Timeout value, -1 when none is configured
     */
    protected int timeout = -1;
    /**
     * Response MSS format
     */
    protected String msspFormat;
    /**
     * Application providers optional text to be displayed in mobile phone display
     */
    protected String optionalData;
    /**
     * Application providers valid date of the request
     */
    protected Calendar date;
    /**
     * Application providers transaction id. (It's random, if not defined.)
     */
    protected String transactionId;
    /**
     * If filename is defined then binary signing will the used.
     */
    protected String filename;
    /**
     * If receit is defined then not impl. receipt to client is requested.
     */
    protected String receipt;
    /**
     * Client object
     */
    protected MSSClient client;
    /**
     * Is binary signing enabled
     */
    protected boolean binarySigning;
    /**
     * Property object
     */
    protected Properties props;
    /**
     * AP Info - Timestamp of data in request.
     */
    protected Calendar apInstant;
    /**
     * AP Info - Application provider URL
     */
    protected String apURL;
    /**
     * MSSP Id - DNS name
     */
    protected String msspDnsName;
    /**
     * MSSP Id - IP address
     */
    protected String msspIPAddress;
    /**
     * MSSP Id - URI
     */
    protected String msspIdURI;
    /**
     * MSSP Id - Identifier String
     */
    protected String msspIdString;
    /**
     * MSSP Id - Timestamp of the request
     */
    protected Calendar msspIdInstant;
    /**
     * MObile user - Identity issuer
     */
    protected String mobileUserIssuer;
    /**
     * MObile user - userid
     */
    protected String mobileUserId;
    /**
     * MObile user - Home mssp
     */
    protected String mobileUserHomeMSSP;
    /**
     * DataToBeSigned - Mimetype
     */
    protected String dataToBeSignedMime;
    /**
     * DataToBeSigned - Encoding
     */
    protected String dataToBeSignedEncoding;
    /**
     * DataToBeDisplayed - Mimetype
     */
    protected String dataToBeDisplayedMime;
    /**
     * DataToBeDisplayed - Encoding
     */
    protected String dataToBeDisplayedEncoding;
    /**
     * Expected value from MSSP.
     */
    protected int expectedValue;
    /**
     * Test mode.
     */
    protected boolean testmode;
    /**
     * "Demo web app" mode
     */
    protected boolean demoWebApp = false;
    /**
     * The file name of the certificate that is used for signature verification.
     */
    protected String certificateFile;
    /**
     * URL defining the key reference.
     */
    protected String keyReferenceURL;    	
	/**
	 * Signing device. mobile and desktop.
	 */
	protected String signingDeviceType;
   
    /**
     * The default constructor.
     */
    public TestClientSkeleton() {
    }
    
    /**
     * Constructor with command line arguments.
     * @param commands
     */
    protected TestClientSkeleton(CommandLine commands) 
    {
    	// Option lookups pass null as the default, so an absent option leaves its field null. The
    	// -de text is turned into a Boolean, which is true only for the word true in any letter
    	// case; any other text, such as yes or 1, gives false.
    	if (commands.getOptionValue( "de" , null) == null) {
			this.tcpDebug =  false ;
		}
		else {
			this.tcpDebug = new Boolean( commands.getOptionValue( "de" ));
		}    
		
    	// Each option is read by its short name; Commons CLI returns the same value when the user
    	// typed the long name registered in createProgramOptions, for example --clientType for -c.
    	clientType = commands.getOptionValue( "c" , null );
        apId = commands.getOptionValue( "a" , null );
        apPwd = commands.getOptionValue( "p" , null );
        signatureProfile = commands.getOptionValue( "s" , null );
        msisdn = commands.getOptionValue( "m" , null );       
        keystore = commands.getOptionValue( "k" , null );
        keystorePassword = commands.getOptionValue( "kp" , null );
        truststore = commands.getOptionValue( "t" , null );
        truststorePassword = commands.getOptionValue( "tp" , null );
        minorVersion = commands.getOptionValue( "mi" , null );
        majorVersion = commands.getOptionValue( "ma" , null );
        signableText = commands.getOptionValue( "sb" , null );
        keyReferenceURL = commands.getOptionValue("keyref", null);
        certificateFile = commands.getOptionValue("certFile", null);
        // The command line gives no signing device type, so it stays null here and only
        // loadProperties can fill it from the properties file.
        signingDeviceType = null;               
        // Validation defaults to false when -v is absent; like -de, only the text true in any case
        // switches it on.
        if (commands.getOptionValue( "v" , null ) == null) {
            this.validate = false;
        } else {
            this.validate = new Boolean( commands.getOptionValue( "v" ));
        }
        // Without -o the timeout becomes 120, replacing the field's initial -1, so after this
        // constructor printDebugInfo shows a timeout unless -o was given as -1. A non-numeric -o
        // value makes the Integer constructor throw NumberFormatException out of the constructor.
        if (commands.getOptionValue( "o" , null ) == null) {
            this.timeout = 120;
        } else {
            this.timeout = new Integer( commands.getOptionValue( "o" ));
        }
        msspFormat = commands.getOptionValue( "f" , null );
        optionalData = commands.getOptionValue( "od" , null );
        // Command-line dates use the pattern dd.MM.yyyy HH:mm:ss, while the same values from a
        // properties file use the ISO-like pattern in loadProperties.
        date =  TestClientArgsSolver.formDate( commands.getOptionValue( "d" , null ), TestClientArgsSolver.DATE_FORMAT );
        transactionId = commands.getOptionValue( "tr" , null );
        filename = commands.getOptionValue( "fl" , null );
        receipt = commands.getOptionValue( "re" , null );
        urlToreceiptEndPoint = commands.getOptionValue( "ree" , null );
        // The AP instant uses the same command-line date pattern as the validity date above.
        apInstant = TestClientArgsSolver.formDate(commands.getOptionValue( "api" , null ), TestClientArgsSolver.DATE_FORMAT);
        // Whenever formDate yields null, for example when -api is absent, the AP instant falls
        // back to the current time, so apInstant holds a value once the constructor returns.
        if(apInstant == null) apInstant = Calendar.getInstance();
        apURL = commands.getOptionValue( "apu" , null );
        msspDnsName = commands.getOptionValue( "mdn" , null );
        msspIPAddress = commands.getOptionValue( "mia" , null );
        msspIdURI = commands.getOptionValue( "miu" , null );
        msspIdString = commands.getOptionValue( "mis" , null );
        // Unlike apInstant, a missing or null MSSP instant is kept as null and no fallback is
        // applied.
        msspIdInstant = TestClientArgsSolver.formDate(commands.getOptionValue( "mii" , null ), TestClientArgsSolver.DATE_FORMAT);
        mobileUserIssuer = commands.getOptionValue( "mui" , null );
        mobileUserId = commands.getOptionValue( "mid" , null );
        mobileUserHomeMSSP = commands.getOptionValue( "muh" , null );
        dataToBeSignedMime = commands.getOptionValue( "dsm" , null );
        dataToBeSignedEncoding = commands.getOptionValue( "dse" , null );
        dataToBeDisplayedMime = commands.getOptionValue( "ddm" , null );
        dataToBeDisplayedEncoding = commands.getOptionValue( "dde" , null );
        // Test mode reads its option with the text false as default, so it is off unless -test is
        // given with true. When on, checkInput skips every check and prints the settings instead.
        testmode = new Boolean(commands.getOptionValue( "test", "false"));
        // expectedValue changes only when -ev is present: no value gives -1, a number is parsed (a
        // non-numeric one throws NumberFormatException), and without -ev the field keeps the int
        // default 0.
        if (commands.hasOption( "ev" )) {
            if (commands.getOptionValue( "ev" , null ) == null) {
                this.expectedValue = -1;
            }
            else
            {
            	this.expectedValue = new Integer(commands.getOptionValue( "ev" , null ));
            }            
        }
        // -bin is a flag without an argument, so its presence alone enables binary signing; a
        // BinarySigning key in a properties file may later override the result either way.
        if (commands.hasOption( "bin" )) {
            binarySigning = true;
        } else {
            binarySigning = false;
        }  	
    }

    /**
     * Handle all checkings related to methods
     * @param commands
     * @throws IOException
     * @throws ParseException
     */
    protected void doChecking(CommandLine commands) throws IOException, ParseException
    {
        // If properties file defined, then all parameters can be read through that.
        if (commands.hasOption( "prop" )) {
            // The file is read only after the constructor has filled the fields from the options,
            // so each key present in the file overrides the matching command-line value while
            // absent keys leave that value in place.
            System.out.println( "Has properties." );

            props = new Properties();
            // The path is opened on the file system; a missing file makes FileInputStream throw
            // FileNotFoundException, which leaves this method as an IOException, and
            // try-with-resources closes the stream even if loading fails.
            try (FileInputStream in = new FileInputStream(commands.getOptionValue( "prop" , null ))) {
                props.load( in );
            }

            // Prints every loaded key and value exactly as stored in the file.
            System.out.println(props.toString());

            // Here we acctually load the properties from some file.
            loadProperties();

            // Loads all query specific parameters.
            loadExtendedProperties();
        }        
        // Check if all required values are defined.
        checkInput();
        // Handles all classspecific checkings.
        checkExtendedInput();
    }
    
    /**
     * Handle all checkings related to methods
     * @param filename
     * @throws IOException
     * @throws ParseException
     */
    protected void doChecking(String filename) throws IOException, ParseException
    {     
        // If properties file defined, then all parameters can be read through that.
        if (filename != null) {
            // The name is resolved through Class.getResourceAsStream on TestClient, so a name
            // without a leading slash is looked up relative to that class's package on the class
            // path.
            System.out.println( "Has properties." );

            props = new Properties();
            //This allows us to load properties from a filke inside jar package too
            InputStream in = TestClient.class.getResourceAsStream(filename);
            // getResourceAsStream returns null rather than throwing when nothing matches, so the
            // null is turned into FileNotFoundException here to give the caller the same failure
            // type as the file-system variant.
            if (in == null)
                throw new FileNotFoundException(filename);
            // try with an existing variable closes the resource stream after props has been
            // loaded, also when load throws.
            try (in) {
                props.load(in);
            }
            System.out.println(props.toString());

            // Here we acctually load the properties from some file.
            loadProperties();

            // Loads all query specific parameters.
            loadExtendedProperties();
            // Only this variant sets demoWebApp, and only when a file was loaded; that flag lets
            // checkInput accept a missing MSISDN or signable text. A null filename skips loading
            // and leaves props and demoWebApp as they were.
            this.demoWebApp = true;
        }        
        // Check if all required values are defined.
        checkInput();
        // Handles all classspecific checkings.
        checkExtendedInput();
    }

    /**
     * Loads all query specific parameters.
     */
    abstract public void loadExtendedProperties();

    /**
     * Loads all values that are used in MSSSignatureRequest AtributeType values in an easy to deal format.
     */
    protected void loadProperties()
    {
        //*******   LOAD SIMPLE ATRIBUTES (AttributeType)   ***************************
        // Fillup everything according to RequestParameters
        if (props.containsKey( TestClientArgsSolver.TcpDebug )) {
            // Every block below overwrites its field only when the key exists, so a file may set a
            // few values and keep the rest from the command line. Boolean keys follow the option
            // rule: only true in any case is true.
            tcpDebug = new Boolean( props.getProperty( TestClientArgsSolver.TcpDebug ) );
        }
        if (props.containsKey( TestClientArgsSolver.MessagingMode )) {
            clientType = props.getProperty( TestClientArgsSolver.MessagingMode );
        }

        // AP_info part
        if (props.containsKey( TestClientArgsSolver.AP_Info_AP_ID )) {
            apId = props.getProperty( TestClientArgsSolver.AP_Info_AP_ID );
        }
        if (props.containsKey( TestClientArgsSolver.AP_Info_AP_TransID )) {
            transactionId = props.getProperty( TestClientArgsSolver.AP_Info_AP_TransID );
        }
        if (props.containsKey( TestClientArgsSolver.AP_Info_AP_PWD )) {
            apPwd = props.getProperty( TestClientArgsSolver.AP_Info_AP_PWD );
        }
        if (props.containsKey( TestClientArgsSolver.AP_Info_Instant )) {
            // Property dates are parsed with PROPS_DATE_FORMAT, not the command-line DATE_FORMAT,
            // so the same instant must be written in a different pattern in the file than after
            // -api.
            apInstant = TestClientArgsSolver.formDate( props.getProperty( TestClientArgsSolver.AP_Info_Instant ),TestClientArgsSolver.PROPS_DATE_FORMAT);
        }
        // Repeats the constructor's fallback so apInstant again holds the current time whenever
        // the Instant key's value parsed to null.
        if(apInstant == null) apInstant = Calendar.getInstance();
        if (props.containsKey( TestClientArgsSolver.AP_Info_AP_URL )) {
            apURL = props.getProperty( TestClientArgsSolver.AP_Info_AP_URL );
        }

        // MSSP info part
        if (props.containsKey( TestClientArgsSolver.MSSP_Info_MSSP_ID_DNSName )) {
            msspDnsName = props.getProperty( TestClientArgsSolver.MSSP_Info_MSSP_ID_DNSName );
        }
        if (props.containsKey( TestClientArgsSolver.MSSP_Info_MSSP_IPAddress )) {
            msspIPAddress = props.getProperty( TestClientArgsSolver.MSSP_Info_MSSP_IPAddress );
        }
        if (props.containsKey( TestClientArgsSolver.MSSP_Info_MSSP_ID_URI )) {
            msspIdURI = props.getProperty( TestClientArgsSolver.MSSP_Info_MSSP_ID_URI );
        }
        if (props.containsKey( TestClientArgsSolver.MSSP_Info_MSSP_ID_IdentifierString )) {
            msspIdString = props.getProperty( TestClientArgsSolver.MSSP_Info_MSSP_ID_IdentifierString );
        }
        if (props.containsKey( TestClientArgsSolver.MSSP_Info_MSSP_ID_Instant )) {
            msspIdInstant = TestClientArgsSolver.formDate( props.getProperty( TestClientArgsSolver.MSSP_Info_MSSP_ID_Instant ),TestClientArgsSolver.PROPS_DATE_FORMAT);
        }

        // Mobile user part
        if (props.containsKey( TestClientArgsSolver.MobileUser_IdentityIssuer )) {
            mobileUserIssuer = props.getProperty( TestClientArgsSolver.MobileUser_IdentityIssuer );
        }
        if (props.containsKey( TestClientArgsSolver.MobileUser_UserIdentifier )) {
            mobileUserId = props.getProperty( TestClientArgsSolver.MobileUser_UserIdentifier );
        }
        if (props.containsKey( TestClientArgsSolver.MobileUser_HomeMSSP )) {
            mobileUserHomeMSSP = props.getProperty( TestClientArgsSolver.MobileUser_HomeMSSP );
        }
        if (props.containsKey( TestClientArgsSolver.MobileUser_MSISDN )) {
            msisdn = props.getProperty( TestClientArgsSolver.MobileUser_MSISDN );
        }

        //MSSP query related stuff
        if (props.containsKey( TestClientArgsSolver.ValidityDate )) {
            // Like the other file dates, the validity date uses PROPS_DATE_FORMAT; a present key
            // whose value parses to null clears a date set by -d.
            date = TestClientArgsSolver.formDate(props.getProperty( TestClientArgsSolver.ValidityDate ), TestClientArgsSolver.PROPS_DATE_FORMAT);
        }
        if (props.containsKey( TestClientArgsSolver.DataToBeSigned_MimeType )) {
            dataToBeSignedMime = props.getProperty( TestClientArgsSolver.DataToBeSigned_MimeType );
        }
        if (props.containsKey( TestClientArgsSolver.DataToBeSigned_Encoding )) {
            dataToBeSignedEncoding = props.getProperty( TestClientArgsSolver.DataToBeSigned_Encoding );
        }
        if (props.containsKey( TestClientArgsSolver.DataToBeSigned )) {
            // The DataToBeSigned key fills signableText, the field that -sb sets.
            signableText = props.getProperty( TestClientArgsSolver.DataToBeSigned );
        }
        if (props.containsKey( TestClientArgsSolver.DataToBeDisplayed_MimeType )) {
            dataToBeDisplayedMime = props.getProperty( TestClientArgsSolver.DataToBeDisplayed_MimeType );
        }
        if (props.containsKey( TestClientArgsSolver.DataToBeDisplayed_Encoding )) {
            dataToBeDisplayedEncoding = props.getProperty( TestClientArgsSolver.DataToBeDisplayed_Encoding );
        }
        if (props.containsKey( TestClientArgsSolver.DataToBeDisplayed )) {
            // The DataToBeDisplayed key fills optionalData, the field that -od sets.
            optionalData = props.getProperty( TestClientArgsSolver.DataToBeDisplayed );
        }
        if (props.containsKey( TestClientArgsSolver.SignatureProfile )) {
            signatureProfile = props.getProperty( TestClientArgsSolver.SignatureProfile );
        }
        if (props.containsKey( TestClientArgsSolver.MSSP_KeyReference_URL )) {
            keyReferenceURL = props.getProperty( TestClientArgsSolver.MSSP_KeyReference_URL );
        }
        if (props.containsKey( TestClientArgsSolver.MSSP_KeyReference_CertificateFile)) {
            certificateFile = props.getProperty( TestClientArgsSolver.MSSP_KeyReference_CertificateFile );
        }
 
        //generic vales
        if (props.containsKey( TestClientArgsSolver.MSS_Format )) {
            msspFormat = props.getProperty( TestClientArgsSolver.MSS_Format );
        }
        if (props.containsKey( TestClientArgsSolver.MinorVersion )) {
            this.minorVersion = props.getProperty( TestClientArgsSolver.MinorVersion );
        }
        if (props.containsKey( TestClientArgsSolver.MajorVersion )) {
            this.majorVersion = props.getProperty( TestClientArgsSolver.MajorVersion );
        }
        if (props.containsKey( TestClientArgsSolver.Keystore )) {
            this.keystore = props.getProperty( TestClientArgsSolver.Keystore );
        }
        if (props.containsKey( TestClientArgsSolver.Keystore_Password )) {
            this.keystorePassword = props.getProperty( TestClientArgsSolver.Keystore_Password );
        }
        if (props.containsKey( TestClientArgsSolver.Truststore )) {
            this.truststore = props.getProperty( TestClientArgsSolver.Truststore );
        }
        if (props.containsKey( TestClientArgsSolver.Truststore_Password )) {
            this.truststorePassword = props.getProperty( TestClientArgsSolver.Truststore_Password );
        }
        if (props.containsKey( TestClientArgsSolver.Validate )) {
            this.validate = new Boolean(props.getProperty( TestClientArgsSolver.Validate ));
        }
        if (props.containsKey( TestClientArgsSolver.Timeout )) {
            // A non-numeric Timeout value throws NumberFormatException out of loadProperties and
            // so out of doChecking, before any check runs.
            this.timeout = new Integer(props.getProperty( TestClientArgsSolver.Timeout ));
        }

        if (props.containsKey( TestClientArgsSolver.FileName )) {
            filename = props.getProperty( TestClientArgsSolver.FileName );
        }
        if (props.containsKey( TestClientArgsSolver.Receipt )) {
            receipt = props.getProperty( TestClientArgsSolver.Receipt );
        }
        if (props.containsKey( TestClientArgsSolver.URLToReceiptEndPoint )) {
            urlToreceiptEndPoint = props.getProperty( TestClientArgsSolver.URLToReceiptEndPoint );
        }
        if (props.containsKey( TestClientArgsSolver.BinarySigning )) {
            // Unlike the -bin flag, which can only turn binary signing on, this key can also
            // switch it off with any text other than true.
            binarySigning = new Boolean(props.getProperty(TestClientArgsSolver.BinarySigning));
        }
        if (props.containsKey( TestClientArgsSolver.SigningDeviceType )) {
            // This is the only place where signingDeviceType receives a value.
            signingDeviceType = props.getProperty(TestClientArgsSolver.SigningDeviceType);
        }
        if (props.containsKey( TestClientArgsSolver.MSS_Signature_ExpectedStatusCode )) {
            // Overrides any -ev value; a non-numeric code throws NumberFormatException.
            expectedValue = new Integer(props.getProperty(TestClientArgsSolver.MSS_Signature_ExpectedStatusCode));
        }
        if (props.containsKey( TestClientArgsSolver.TestMode )) {
            // A file can turn test mode on or off here, and that decides whether checkInput
            // validates anything afterwards.
            testmode = new Boolean(props.getProperty(TestClientArgsSolver.TestMode));
        }
    }

    /**
     * Builds the roaming header from keys under base, for example Roaming.Common.AE_TransactionID
     * for the common header, Roaming.role for the role and
     * Roaming.roamingHeaderEntry.0.RE_SenderInfo.RE_Sender.DNSName for the first entry's sender.
     */
    private RoamingHeaderType getRoamingHeader(String base)
    {
        //Roaming header initialization
        RoamingHeaderType   rht = new RoamingHeaderType();

        //Common header initialization
        CommonHeaderType    roamingCommonHeader = this.getCommonHeader(base + ".Common");
        if(roamingCommonHeader != null) rht.setCommonHeader(roamingCommonHeader);

        // A role that is not a valid URI is dropped without error, and the header then goes out
        // without a role.
        String v = props.getProperty( base + ".role" );
        if (v != null) {
            try {
                rht.setRole(new URI(v));
            }catch (URI.MalformedURIException e) {
            }
        }

        // The helper returns an array in every case, empty when no entry is configured.
        RoamingHeaderEntryType[]    roamingHeaderEntries = this.getRoamingHeaderEntryArray(base + ".roamingHeaderEntry" );
        if(roamingHeaderEntries != null) rht.setRoamingHeaderEntry(roamingHeaderEntries);

        // The header is marked mustUnderstand, so under SOAP rules a receiving node that does not
        // process it must fault rather than ignore it.
        rht.setMustUnderstand( true );

        return rht;
    }

    /**
     * Returns null when the sender node under base.RE_SenderInfo.RE_Sender has no DNSName; that
     * null is what ends the index scan in getRoamingHeaderEntryArray, so every other key of the
     * entry is ignored then.
     */
    private RoamingHeaderEntryType getRoamingHeaderEntry(String base) {
        // Mandatory MeshIntermediaryNodeType
        MeshIntermediaryNodeType      sender = this.getMeshIntermediaryNode(base + ".RE_SenderInfo.RE_Sender");
        if(sender == null) {
            return null;
        }

        RoamingHeaderEntryType  roamingHeaderEntry =  new  RoamingHeaderEntryType();
        RE_SenderInfoType   senderInfo = new    RE_SenderInfoType();
        senderInfo.setRE_Sender(sender);

        // Mandatory - RE_TransactionId
        String v = props.getProperty( base + ".RE_SenderInfo.RE_TransactionID" );
        // A missing transaction id leaves it unset; only the sender node decides whether the entry
        // exists.
        if (v != null) senderInfo.setRE_TransactionID(new NCName(v));

        // Optional time out
        v = props.getProperty( base + ".RE_SenderInfo.timeOut" );
        if (v != null) senderInfo.setTimeOut(new PositiveInteger(v));

        // Optional instant
        v = props.getProperty( base + ".RE_SenderInfo.instant" );
        // The entry instant is read from the properties file but parsed with the command-line
        // DATE_FORMAT, not PROPS_DATE_FORMAT.
        if (v != null) senderInfo.setInstant(TestClientArgsSolver.formDate(v, TestClientArgsSolver.DATE_FORMAT));

        roamingHeaderEntry.setRE_SenderInfo(senderInfo);

        // Optional MeshIntermediaryNodeType
        MeshIntermediaryNodeType        RE_Receiver = this.getMeshIntermediaryNode(base + ".RE_Receiver");
        if(RE_Receiver != null)  roamingHeaderEntry.setRE_Receiver(RE_Receiver);

        // MajorVersion
        roamingHeaderEntry.setMajorVersion(new BigInteger("1"));
        // MinorVersion
        roamingHeaderEntry.setMinorVersion(new BigInteger("1"));

        // The returned entry carries major and minor version 1 in each case, independent of the
        // minorVersion and majorVersion fields.
        return roamingHeaderEntry;
    }

    /**
     * Collects entries for base.0, base.1 and so on until the first index without a sender
     * DNSName. With entries 0 and 1 defined and 2 missing the result has length 2; if index 1 were
     * missing, entry 2 would be skipped as well because the scan stops at the gap.
     */
    private RoamingHeaderEntryType[] getRoamingHeaderEntryArray(String base) {
        int i = 0;
        ArrayList       roamingHeaderEntries = new  ArrayList();
        while(true) {
            RoamingHeaderEntryType      roamingHeaderEntry =  this.getRoamingHeaderEntry(base + "." + i);
            if(roamingHeaderEntry != null)  roamingHeaderEntries.add(roamingHeaderEntry);
            else                            break;
            i++;
        }
        // Gives a zero-length array, not null, when even index 0 is absent.
        return   (RoamingHeaderEntryType[])roamingHeaderEntries.toArray(new RoamingHeaderEntryType[0]);
    }

    /**
     * Returns a header object in every case, even when no key under base exists; it then has no
     * fields set.
     */
    private CommonHeaderType  getCommonHeader(String base) {
        CommonHeaderType    commonHeader = new   CommonHeaderType();
        String v = props.getProperty( base + ".AE_TransactionID" );
        if (v != null) commonHeader.setAE_TransactionID(new NCName(v));
        v = props.getProperty( base + ".HMSSP_TransactionID" );
        if (v != null) commonHeader.setHMSSP_TransactionID(new NCName(v));
        v = props.getProperty( base + ".MSS_ValidityDate" );
        // Like the roaming entry instant, MSS_ValidityDate here is parsed with DATE_FORMAT.
        if (v != null) commonHeader.setMSS_ValidityDate(TestClientArgsSolver.formDate(v, TestClientArgsSolver.DATE_FORMAT));

        // Each single node needs base.<name>.DNSName, for example
        // Roaming.Common.meshStartPoint.DNSName, or that node is left out of the header.
        MeshIntermediaryNodeType    n ;
        n = this.getMeshIntermediaryNode( base + ".meshStartPoint" );
        if(n != null) commonHeader.setMeshStartPoint(n);

        n = this.getMeshIntermediaryNode( base + ".currentMeshTarget" );
        if(n != null) commonHeader.setCurrentMeshTarget(n);

        n = this.getMeshIntermediaryNode( base + ".meshEndPoint" );
        if(n != null) commonHeader.setMeshEndPoint(n);

        // Intermediary nodes use indexed keys such as
        // Roaming.Common.meshIntermediaryNode.0.DNSName, scanned until the first missing index;
        // the setter may receive an empty array.
        MeshIntermediaryNodeType[]      nl = this.getMeshIntermediaryNodeArray( base + ".meshIntermediaryNode" );
        if(nl != null) commonHeader.setMeshIntermediaryNode(nl);

        return   commonHeader;
    }

    /**
     * A member exists only when base.DNSName is set; IPAddress, URI and identifierString are added
     * when present, and a URI that cannot be parsed is skipped without error, leaving the rest of
     * the member intact.
     */
    private MeshMemberType getMeshMember(String base) {
        MeshMemberType      meshMember = new   MeshMemberType();
        // DNSName is mandatory
        String v = props.getProperty( base + ".DNSName" );
        if(v == null)     return       null;
        meshMember.setDNSName(v);
        // others optional
        v = props.getProperty( base + ".IPAddress" );
        if (v != null) meshMember.setIPAddress(v);

        v = props.getProperty( base + ".URI" );
        if (v != null) {
            try {
                meshMember.setURI(new URI(v));
            }catch (URI.MalformedURIException e) {
            }
        }

        v = props.getProperty( base + ".identifierString" );
        if (v != null) meshMember.setIdentifierString(v);

        return     meshMember;
    }

    /**
     * Returns null whenever the member at the same base has no DNSName, which is how every caller
     * detects an absent node; the optional role comes from base.mesh_Role and a malformed role is
     * dropped.
     */
    private MeshIntermediaryNodeType getMeshIntermediaryNode(String base) {
        MeshIntermediaryNodeType    meshNode = new   MeshIntermediaryNodeType();
        // MeshMemberType is mandatory
        MeshMemberType      meshMember = this.getMeshMember(base);
        if(meshMember == null) return   null;
        // Mesh_Role optional
        String v = props.getProperty( base + ".mesh_Role" );
        if (v != null) {
            try {
                meshNode.setMesh_Role(new URI(v));
            }catch (URI.MalformedURIException e) {
            }
        }
        meshNode.setMeshMember(meshMember);
        return   meshNode;
    }

    /**
     * Same indexed scan as getRoamingHeaderEntryArray: nodes base.0, base.1 and onward are read
     * until the first missing DNSName, and the result is never null.
     */
    private MeshIntermediaryNodeType[] getMeshIntermediaryNodeArray(String base) {
        int i = 0;
        ArrayList       meshNodes = new  ArrayList();
        while(true) {
            MeshIntermediaryNodeType        meshNode =  this.getMeshIntermediaryNode(base + "." + i);
            if(meshNode != null)  meshNodes.add(meshNode);
            else                            break;
            i++;
        }
        return   (MeshIntermediaryNodeType[])meshNodes.toArray(new MeshIntermediaryNodeType[0]);
    }

    /**
     * Reads the HMSSP member straight from base, so its DNS key is HMSSP_Header.DNSName with no
     * further nesting. Unlike a roaming entry, a missing member does not stop the header from
     * being built; it simply has no HMSSP part.
     */
    private HMSSP_HeaderType getHMSSPHeader(String base) {
        //creating container for HMSSP_headerType
        HMSSP_HeaderType        hmsspHeader = new HMSSP_HeaderType();
        // Optional HMSSP MeshMember
        MeshMemberType          hmsp = this.getMeshMember(base);
        if(hmsp != null) hmsspHeader.setHMSSP(hmsp);
        // Optional MSISDN
        String v = props.getProperty( base + ".MSISDN" );
        if (v != null) hmsspHeader.setMSISDN(v);
        // Optional HMSSP_Forward
        v = props.getProperty( base + ".HMSSP_Forward" );
        // HMSSP_Forward becomes true only for the text true in any case.
        if (v != null) hmsspHeader.setHMSSP_Forward(new Boolean(v));
        // Optional Role
        v = props.getProperty( base + ".role" );
        if (v != null) {
            try {
                hmsspHeader.setRole(new URI(v));
            }catch (URI.MalformedURIException e) {
            }
        }

        // Marked mustUnderstand like the roaming header, so a receiver that cannot handle it must
        // fault.
        hmsspHeader.setMustUnderstand( true );

        return   hmsspHeader;
    }

    /**
     * Additional headers to standard MSS header types like MSSIdentityHeader, EndUserFriendlyNameHeader,..-
     * Examples, AxisEngine calls system that has necc. SOAP header (by given type implementation ) prepared
     * @param request
     * @return An array of additional headers to be sent, empty if none
     */
    protected SOAPHeaderElement[] additionalHeaders(MSS_SignatureRequest request) {
        // Need to deal with arraylist because user can set several headers. (We support only simpletype headers, no arrays)
        ArrayList  headers = new ArrayList();

        // Example how to add Roaming header
        if (props != null && props.containsKey( "Roaming" )) {
            // The plain key Roaming only switches the header on; its value is never read, and the
            // content comes from the Roaming.… keys.
            RoamingHeaderType rht = getRoamingHeader("Roaming");
            System.out.println("Roaming header enabled.");

            // Wraps the header object in an Axis SOAPHeaderElement named by the type's own XML
            // qualified name, so Axis can serialize it with that type's registered description.
            SOAPHeaderElement soapHeader = new SOAPHeaderElement(RoamingHeaderType.getTypeDesc().getXmlType(), rht);

            headers.add(soapHeader);

        }

        // Example how to add HMSSP_Header
        if (props != null && props.containsKey( "HMSSP_Header" )) {
            // Likewise the HMSSP_Header key only switches this header on; its own value is not
            // read.
            HMSSP_HeaderType hmssphead = getHMSSPHeader("HMSSP_Header");
            System.out.println("HMSSP header enabled.");

            SOAPHeaderElement soapHeader = new SOAPHeaderElement(HMSSP_HeaderType.getTypeDesc().getXmlType(), hmssphead);

            headers.add(soapHeader);
        }

        // Gives an empty array when props is null or neither switch key exists; with both present
        // the roaming header comes first, then the HMSSP header.
        return (SOAPHeaderElement[]) headers.toArray(new SOAPHeaderElement[0]);
    }

    /**
     * If you need to add  additional services to the request
     * @param   request MSSSignatureRequst
     * @return  request  MSSSignatureRequst
     */
    protected MSS_SignatureRequest additionalServices(MSS_SignatureRequest request) throws URI.MalformedURIException, BadParameterException {
        // The locals start as empty strings but each service overwrites all four with getProperty
        // results, so a service with only an mssURI key passes null value, namespace and name.
        String value = "", uri = "", namespace = "", name = "";
        
        int i = 0;

        // The loop handles one service index per pass and leaves through the return below at the
        // first index without an mssURI key; when props is null it does not run at all and the
        // request comes back unchanged.
        while(props != null) {
            System.out.println("Reading additional Service " + i + ".");
            // With Service.0 and Service.1 defined and Service.2 missing, addAnyAdditionalServices
            // is called twice, the progress line for index 2 is still printed, and the method then
            // returns at i = 2.
            if(props.containsKey("AdditionalServices.Service." + i + ".mssURI")) {
                uri         = props.getProperty( "AdditionalServices.Service." + i + ".mssURI" );
                value       = props.getProperty( "AdditionalServices.Service." + i + ".value" );
                namespace   = props.getProperty( "AdditionalServices.Service." + i + ".namespace" );
                name        = props.getProperty( "AdditionalServices.Service." + i + ".name" );
                
                ArrayList names = new ArrayList();
                ArrayList values = new ArrayList(); 
               
                // Attributes are scanned the same way, k = 0, 1 and onward until the first missing
                // name key; a missing value key pairs that name with null.
                int k = 0;
                while(true) {
                    if (props.containsKey( "AdditionalServices.Service." + i + ".Attribute." + k + ".name" )) {
                        String anyName = props.getProperty( "AdditionalServices.Service." + i + ".Attribute." + k + ".name" );
                        String anyValue = props.getProperty( "AdditionalServices.Service." + i + ".Attribute." + k + ".value" );

                        System.out.println("  Reading attribute " + k + ": " + anyName + "=\"" + anyValue + "\"");   
                        names.add(anyName);
                        values.add(anyValue);
                        k++;
                    } else
                        break;
                }
               // names and values are filled in step, so attribute k's name and value sit at the
               // same index in the two arrays passed here.
               request.addAnyAdditionalServices(uri,
                                                 namespace,
                                                 name,
                                                 value,
                                                 (String[])names.toArray(new String[0]),
                                                 (String[])values.toArray(new String[0]));

            }else {
                return   request;
            }
            i++;
        }
         
        // Reached only when props is null, because with a loaded file the loop exits through the
        // return above.
        return   request;
    }

    /**
     * Checks if all required values are defined. All uses extended checkings too.
     * @throws ParseException
     */
    protected void checkInput() throws ParseException {

        // If testmode is enabled then we shold't have any checkings until signing
        if(this.testmode == false) {

            // Receipt checkings.
            if ((receipt != null) && (urlToreceiptEndPoint == null)) {
                // Outside test mode, receipt and urlToreceiptEndPoint must be given together;
                // either one alone raises ParseException before any other check.
                throw new ParseException( "If receipt defined also urlToreceiptEndpoint paramter required." );
            }
            if ((receipt == null) && (urlToreceiptEndPoint != null)) {
                throw new ParseException( "If urlToreceiptEndPoint defined also receipt paramter required." );
            }

            // Possible values msspFormat, short names are mapped to their URIs
            if(msspFormat != null) {
                // Short names are matched exactly, letter case included; a value that is already
                // one of the MSSFormat URIs passes through unchanged.
                if(msspFormat.equals(TestClientArgsSolver.PKCS_7)) msspFormat = MSSFormat.PKCS_7;
                else if(msspFormat.equals(TestClientArgsSolver.PKCS_1)) msspFormat = MSSFormat.PKCS_1;
                else if(msspFormat.equals(TestClientArgsSolver.PKCS_10)) msspFormat = MSSFormat.PKCS_10;
                else if(msspFormat.equals(TestClientArgsSolver.XML_SIGNATURE)) msspFormat = MSSFormat.XML_SIGNATURE;
                else if(msspFormat.equals(TestClientArgsSolver.SIMPLE_XML_SIGNATURE)) msspFormat = MSSFormat.SIMPLE_XML_SIGNATURE;
                else if(msspFormat.equals(TestClientArgsSolver.CMS_SIGNATURE)) msspFormat = MSSFormat.CMS_SIGNATURE;

                // Any other value only prints a warning and is kept, so an unknown format still
                // reaches the request.
                if(!msspFormat.equals(MSSFormat.PKCS_7) &&
                        !msspFormat.equals(MSSFormat.PKCS_1) &&
                        !msspFormat.equals(MSSFormat.PKCS_10) &&
                        !msspFormat.equals(MSSFormat.CMS_SIGNATURE) &&
                        !msspFormat.equals(MSSFormat.XML_SIGNATURE) &&
                        !msspFormat.equals(MSSFormat.SIMPLE_XML_SIGNATURE)){
                    System.out.println("WARNING: Illegal MSSPFormat: " + msspFormat);
                }
            }

            //Client type possible values
            if(clientType == null || ( !clientType.equalsIgnoreCase(TestClientArgsSolver.async) &&
                    !clientType.equalsIgnoreCase(TestClientArgsSolver.sync) &&
                    !clientType.equals(TestClientArgsSolver._asynchClientServer) &&
                    !clientType.equals(TestClientArgsSolver._synch))) {

                // A null or unrecognized client type also only warns; async and sync are compared
                // ignoring case, the other two constants exactly.
                System.out.println("Warning: Illegal ClientType: " + clientType);
            }

            // If (in asynchronous case) receipt defined, then we also need to have a receipt enpoint value
            if ((receipt != null) && (urlToreceiptEndPoint == null) ||
                    (receipt == null) && (urlToreceiptEndPoint != null)) {
                throw new ParseException( "If receipt and receipt soap end point has to be defined if another value has been defined." );
            }

            // Check required values.
            if (apId == null) {
                // apId, apPwd and signatureProfile are required in every non-test run, while
                // MSISDN and signable text may be absent only when a class-path properties file
                // set demoWebApp.
                throw new ParseException( "Application providers id has to be always defined." );
            }
            if (apPwd == null) {
                throw new ParseException( "Application providers password has to be always defined." );
            }
            if (msisdn == null) {
                if(!this.demoWebApp) {
                    throw new ParseException( "MSISDN is required." );
                }
            }
            if (signableText == null) {
                if(!this.demoWebApp) {
                    throw new ParseException( "SignableText has to be always defined." );
                }
            }
            if (signatureProfile == null) {
                throw new ParseException( "SignatureProfile has to be always defined." );
            }

            // Encoding, mimeType and msspForm related checkings.

            if (((dataToBeSignedEncoding != null) && ((dataToBeSignedMime == null) || (msspFormat == null))) ||
                    ((dataToBeSignedMime != null) && ((dataToBeSignedEncoding == null) || (msspFormat == null)))) {
                // Example: encoding and MIME type for the signed data given but no msspFormat
                // fails here; all three or neither of the first two is accepted, and msspFormat
                // alone is fine.
                throw new ParseException( "All three values has to be defined if: mimeType for data to be singed or encoding has been defined (MSSPFormat, MimeType, Encoding) " );
            }

            // Data to be displayed needs MIME type and encoding as a pair, but no format.
            if (((dataToBeDisplayedEncoding != null) && (dataToBeDisplayedMime == null)) ||
                    ((dataToBeDisplayedEncoding == null) && (dataToBeDisplayedMime != null))) {
                throw new ParseException( "Both values has to be defined if: mimeType for data to be displayed or encoding has been defined (MimeType, Encoding) " );
            }
        }

        // Test mode double checkings
        if(testmode) {
            // In test mode none of the checks above run, so incomplete or conflicting values go
            // through to signing; the settings are printed instead.
            printDebugInfo();
        }
    }

    /**
     * If test mode enabled
     * User has a possibility to see all defined values by using Debug
     */
    private void printDebugInfo()
    {
        // Prints each setting that holds a value and masks the three passwords with asterisks;
        // binarySigning and validate are printed every time, tcpDebug only when true.
        if (tcpDebug)
            System.out.println( "TCPDebug: " + tcpDebug );
        if (clientType != null) {
            System.out.println( "ClientType: " + clientType );
        }
        if (apId != null) {
            System.out.println( "AP_ID: " + apId );
        }
        if (apPwd != null) {
            System.out.println( "AP_PWD: ********" );
        }
        if (signatureProfile != null) {
            System.out.println( "SignatureProfile: " + signatureProfile );
        }
        if (msisdn != null) {
            System.out.println( "Msisdn: " + msisdn );
        }
        if (certificateFile != null) {
            System.out.println( "Certificate file: " + certificateFile );
        }
        if (keyReferenceURL != null) {
            System.out.println( "KeyReference URL: " + keyReferenceURL );
        }
        if (urlToreceiptEndPoint != null) {
            System.out.println( "URL To Receipt Endpoint: " + urlToreceiptEndPoint );
        }
        if (keystore != null) {
            System.out.println( "Keystore: " + keystore );
        }
        if (truststore != null) {
            System.out.println( "Truststore: " + truststore );
        }
        if (keystorePassword != null) {
            System.out.println( "KeystorePassword: ********" );
        }
        if (truststorePassword != null) {
            System.out.println( "TruststorePassword: ********" );
        }
        if (minorVersion != null) {
            System.out.println( "MinorVersion: " + minorVersion );
        }
        if (majorVersion != null) {
            System.out.println( "MajorVersion: " + majorVersion );
        }
        if (signableText != null) {
            System.out.println( "SignableText: " + signableText );
        }
        // -1 marks an unset timeout; the command-line constructor replaces it with 120 when -o is
        // absent, so only the no-argument constructor or an explicit -1 leaves it hidden.
        if (timeout != -1) {
            System.out.println( "Timeout: " + timeout );
        }
        if (msspFormat != null) {
            System.out.println( "MSSPFormat: " + msspFormat );
        }
        if (optionalData != null) {
            System.out.println( "Optional text: " + optionalData );
        }
        if (date != null) {
            // Calendar.toString prints the object's internal fields, not a formatted date.
            System.out.println( "Date: " + date.toString() );
        }
        if (transactionId != null) {
            System.out.println( "TransactionId: " + transactionId );
        }
        if (filename != null) {
            System.out.println( "Filename: " + filename );
        }
        if (receipt != null) {
            System.out.println( "Receipt: " + receipt );
        }
        if (filename != null) {
            System.out.println( "Filename: " + filename );
        }
        System.out.println( "BirnarySigning: " + binarySigning );
        System.out.println( "Validation: " + validate );
        if (apInstant != null) {
            System.out.println( "APInstant: " + apInstant.toString() );
        }
        if (apURL != null) {
            System.out.println( "APURL: " + apURL.toString() );
        }
        if (msspDnsName != null) {
            System.out.println( "MSSP Dns Name: " + msspDnsName );
        }
        if (msspIPAddress != null) {
            System.out.println( "MSSP IP Address: " + msspIPAddress );
        }
        if (msspIdURI != null) {
            System.out.println( "MSSP ID URI: " + msspIdURI );
        }
        if (msspIdString != null) {
            System.out.println( "MSSP ID String: " + msspIdString );
        }
        if (msspIdInstant != null) {
            System.out.println( "MSSP ID Instant: " + msspIdInstant.toString() );
        }
        if (mobileUserIssuer != null) {
            System.out.println( "Mobile user issuer: " + mobileUserIssuer );
        }
        if (mobileUserId != null) {
            System.out.println( "Mobile user ID: " + mobileUserId );
        }
        if (mobileUserHomeMSSP != null) {
            System.out.println( "Mobile user home mssp: " + mobileUserHomeMSSP );
        }
        if (dataToBeSignedMime != null) {
            System.out.println( "Data to be signed Mime: " + dataToBeSignedMime );
        }
        if (dataToBeSignedEncoding != null) {
            System.out.println( "Data to be signed Encoding: " + dataToBeSignedEncoding );
        }
        if (dataToBeDisplayedMime != null) {
            System.out.println( "Data to be displayed Mime: " + dataToBeDisplayedMime );
        }
        if (dataToBeDisplayedEncoding != null) {
            System.out.println( "Data to be displayed encoding: " + dataToBeDisplayedEncoding );
        }
        // Anything but -1 is printed, including the default 0 when -ev was never given.
        if (expectedValue != -1) {
            System.out.println( "Expected value: " + expectedValue );
        }
    }

    /**
     * There can be some extended checkings if needed
     * @throws ParseException
     */
    abstract protected void checkExtendedInput() throws ParseException;

    /**
     * For signing request. For sync and async request types SignatureAndStatusService is used,
     * and for async request type uses SignatureAndStatusService (sign), ReceiveService (checkStatus),
     * and if defined sends recep request to certain endpoint
     * @throws SigningNotCompletedException
     * @throws InvalidSignatureException
     * @throws SignerCertificateRevokedException
     * @throws ArgumentNotFoundException
     * @throws IOException
     * @throws BadParameterException from request defaultParameter setting
     * @throws RemoteException from calling Service (SOAPException)
     * @throws ServiceException from calling service (SOAPException)
     * @throws MalformedURLException from calling service
     * @throws ParseException
     * @throws FileNotFoundException
     */
    abstract protected void doSigning() throws SigningNotCompletedException, InvalidSignatureException, SignerCertificateRevokedException, ArgumentNotFoundException, IOException, BadParameterException, RemoteException, ServiceException, MalformedURLException, FileNotFoundException, ParseException;

    /**
     * As a result from response taken from signing method  created receipt reuqest and send it to certain endpoint.
     * @param response use response to created receipt request
     * @throws URI.MalformedURIException Request creation needs an URI object
     * @throws MalformedURLException Endpoint configuration
     * @throws RemoteException  SOAPException
     * @throws ServiceException SOAPException
     */
    protected void createreceiptRequest(MSS_SigningResult response) throws URI.MalformedURIException, MalformedURLException, RemoteException, ServiceException {
        // Builds the receipt from the signing result and the receipt text, then sends it to
        // urlToreceiptEndPoint; client must already be assigned by the subclass, since this class
        // never sets it, and checkInput outside test mode ensures receipt and endpoint come as a
        // pair.
        MSS_ReceiptRequest receiptRequest = new MSS_ReceiptRequest();
        receiptRequest.setDefaultParameters(response, receipt);
        client.receipt(receiptRequest, urlToreceiptEndPoint);
    }

    /**
     * BigInteger parsing form string
     *
     * @param value String value of the big integer
     * @return Big integer representation
     */
    public BigInteger formBigIntegerValue( String value) {
        // A null string gives null; otherwise the text must be a decimal integer, so 42 gives 42
        // while 4.2 makes the BigInteger constructor throw NumberFormatException.
        if ( value != null ) {
            return new BigInteger( value );
        }
        return null;
    }

    /**
     * Method creates program options.
     *
     * @return Program arguments.
     */
    protected static Options createProgramOptions() {
        // Every option is registered as not required, so Commons CLI accepts any subset on the
        // command line and the presence rules are enforced later by checkInput.
        Options options = new Options();

        Option c1 = new Option( "c", "clientType", true, "To define client type. (Required value) async|sync)" );
        c1.setRequired( false );
        options.addOption( c1 );

        Option oAPID = new Option( "a", "AP_ID", true, "Set Application provider Username (URI) (Required value)" );
        oAPID.setRequired( false );
        options.addOption( oAPID );

        Option oAPPWD = new Option( "p", "AP_PWD", true, "Set Aplication provider password. (Required value)" );
        oAPPWD.setRequired( false );
        options.addOption( oAPPWD );

        Option oSIG = new Option( "s", "sigProf", true, "To set signature profile value. URL (Required value)" );
        oSIG.setRequired( false );
        options.addOption( oSIG );
        
        Option oMSISDN = new Option("m", "MSISDN", true, "To set MSISDN in a request.");
        oMSISDN.setRequired(false);
        options.addOption(oMSISDN);

        Option oSOAP = new Option( "e", "soapEndPoint", true, "Soap end point for sending request. (Required value)" );
        oSOAP.setRequired( false );       
        options.addOption( oSOAP );

        Option oSOAPS = new Option( "r", "soapStatusEndPoint", true, "(Optional) Soap end point for sending asynchronous status request. (Required value for asynchronous request.)" );
        oSOAPS.setRequired( false );
        options.addOption( oSOAPS );

        Option oKey = new Option( "k", "keystore", true, "(Optional) Keystore filename." );
        oKey.setRequired( false );
        options.addOption( oKey );

        Option oKeyP = new Option( "kp", "keystorePassword", true, "(Optional) Keystore password." );
        oKeyP.setRequired( false );
        options.addOption( oKeyP );

        Option oTrust = new Option( "t", "truststore", true, "(Optional) Truststore filename." );
        oTrust.setRequired( false );
        options.addOption( oTrust );

        Option oTrustP = new Option( "tp", "truststorePassword", true, "(Optional) Truststore password." );
        oTrustP.setRequired( false );
        options.addOption( oTrustP );

        Option oMi = new Option( "mi", "minorVersion", true, "(Optional) To overwrite Minor Version in requests." );
        oMi.setRequired( false );
        options.addOption( oMi );

        Option oMa = new Option( "ma", "majorVersion", true, "(Optional) To overwrite Major Version in requests." );
        oMa.setRequired( false );
        options.addOption( oMa );

        Option oSB = new Option( "sb", "signableText", true, "(Optional) Set data to be signed. (Required)" );
        oSB.setRequired( false );
        options.addOption( oSB );

        Option oV = new Option( "v", "validate", true, "(Optional) (true|false) Set system to validate request." );
        oV.setRequired( false );
        options.addOption( oV );

        Option oTime = new Option( "o", "timeout", true, "(Optional) To define timeout." );
        oTime.setRequired( false );
        options.addOption( oTime );

        Option oF = new Option( "f", "msspFormat", true, "(Optional) Set mssp format (PKCS1|PKCS10|PKCS7|CMS_SIGNATURE|XML_SIGNATURE)" );
        oF.setRequired( false );
        options.addOption( oF );

        Option oOD = new Option( "od", "optionalText", true, "(Optional) Set data to be displayed." );
        oOD.setRequired( false );
        options.addOption( oOD );

        Option oD = new Option( "d", "date", true, "(Optional) To overwrite valid date value. Required date format: dd.MM.yyyy HH:mm:ss" );
        oD.setRequired( false );
        options.addOption( oD );

        Option oTRID = new Option( "tr", "transactionId", true, "(Optional) Set transaction Id. If not defined will be set to be some random value." );
        oTRID.setRequired( false );
        options.addOption( oTRID );

        Option oTCPD = new Option( "de", "tcpDebug", true, "(Optional) (true|false) To enable tcp debug. For example for solving SSL problems." );
        oTCPD.setRequired( false );
        options.addOption( oTCPD );

        Option oFilename = new Option( "fl", "filename", true, "(Optional) Filename for binary data." );
        oFilename.setRequired( false );
        options.addOption( oFilename );

        Option oReceipt = new Option( "re", "receipt", true, "(Optional) receipt to the client (not impl.)." );
        oReceipt.setRequired( false );
        options.addOption( oReceipt );

        Option oReceiptEndpoint = new Option( "ree", "receiptEndpoint", true, "(Optional) Soap end point for sending receipt request." );
        oReceiptEndpoint.setRequired( false );
        options.addOption( oReceiptEndpoint );

        // -bin is the single option created without an argument; the constructor tests it with
        // hasOption rather than reading a value.
        Option oBinarySigning = new Option( "bin", "binarySigning", false, "(Optional) Binary signing will be used. If filename is defined binary signing will be used automatically." );
        oBinarySigning.setRequired( false );
        options.addOption( oBinarySigning );

        // -prop is not read by the constructor but by doChecking, which loads the named file from
        // the file system.
        Option oPropertiesFile = new Option( "prop", "propertiesFile", true, "(Optional) User can give a properties file as an input." );
        oPropertiesFile.setRequired( false );
        options.addOption( oPropertiesFile );

        Option oAPInstant = new Option( "api", "applicationProviderInstant", true, "(Optional) Application provider instant value that will be used." );
        oAPInstant.setRequired( false );
        options.addOption( oAPInstant );

        Option oAPURL = new Option( "apu", "applicationProviderURL", true, "(Optional) Application provider URL value that will be used." );
        oAPURL.setRequired( false );
        options.addOption( oAPURL );

        Option oMSSPDNSName = new Option( "mdn", "msspDnsName", true, "(Optional) MSSP DNS Name value that will be used." );
        oMSSPDNSName.setRequired( false );
        options.addOption( oMSSPDNSName );

        Option oMSSPIdURI = new Option( "miu", "msspIdURI", true, "(Optional) MSSP ID URI value that will be used." );
        oMSSPIdURI.setRequired( false );
        options.addOption( oMSSPIdURI );

        Option oMSSPIPadress = new Option( "mia", "msspIPAddress", true, "(Optional) MSSP IP Address value that will be used." );
        oMSSPIPadress.setRequired( false );
        options.addOption( oMSSPIPadress );

        Option oMSSPIdString = new Option( "mis", "msspIdString", true, "(Optional) MSSP Id String value that will be used." );
        oMSSPIdString.setRequired( false );
        options.addOption( oMSSPIdString );

        Option oMSSPIdInstant = new Option( "mii", "msspIdInstant", true, "(Optional) MSSP Id Instant value that will be used." );
        oMSSPIdInstant.setRequired( false );
        options.addOption( oMSSPIdInstant );

        Option oMUserIssuer = new Option( "mui", "mobileUserIssuer", true, "(Optional) Mobile User Issuer value that will be used." );
        oMUserIssuer.setRequired( false );
        options.addOption( oMUserIssuer );

        Option oMUserId = new Option( "mid", "mobileUserId", true, "(Optional) Mobile User Id value that will be used." );
        oMUserId.setRequired( false );
        options.addOption( oMUserId );

        Option oMUserHomeMSSP = new Option( "muh", "mobileUserHomeMSSP", true, "(Optional) Mobile User Home MSSP value that will be used." );
        oMUserHomeMSSP.setRequired( false );
        options.addOption( oMUserHomeMSSP );

        Option oDBSMime = new Option( "dsm", "dataToBeSignedMime", true, "(Optional) Data to be Signed mimetype value that will be used." );
        oDBSMime.setRequired( false );
        options.addOption( oDBSMime );

        Option oDBSENC = new Option( "dse", "dataToBeSignedEncoding", true, "(Optional) Data to be Signed Encoding value that will be used." );
        oDBSENC.setRequired( false );
        options.addOption( oDBSENC );

        Option oDBDMIME = new Option( "ddm", "dataToBeDisplayedMime", true, "(Optional) Data to be Displayed Mime value that will be used." );
        oDBDMIME.setRequired( false );
        options.addOption( oDBDMIME );

        Option oDBDENC = new Option( "dde", "dataToBeDisplayedEncoding", true, "(Optional) Data to be Displayed Encoding value that will be used." );
        oDBDENC.setRequired( false );
        options.addOption( oDBDENC );

        Option oExpectedValue = new Option( "ev", "expectedValue", true, "(Optional) Value that we expected MSSP to return as a response." );
        oExpectedValue.setRequired( false );
        options.addOption( oExpectedValue );

        // -test takes a value, and only the text true in any case enables test mode.
        Option oTestMode = new Option( "test" , "testMode" , true, "(Optional) Value that sets clients to test mode. (Is enable to send illegal values too." );
        oTestMode.setRequired( false );
        options.addOption( oTestMode );   

        return options;
    }
}
