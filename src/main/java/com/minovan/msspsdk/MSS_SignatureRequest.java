/*
 * Builds a mobile signature request (ETSI TS 102 204 types) on the request object inherited from
 * MSS_Request. The constructor creates an empty MSS_SignatureReqType with a blank mobile user. The
 * setDefaultParameters overloads then fill the AP credentials, messaging mode, signature profile,
 * MSISDN and data to be signed in one call. Other setters replace or append optional parts on that
 * same object: display text, timeout, additional services, key reference and validity date.
 * getMSSRequest hands the object out. Subclasses decide the messaging mode through
 * setMessagingMode, which setDefaultValues calls after the AP info is set.
 */
package com.minovan.msspsdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Calendar;

import org.apache.axis.encoding.Base64;
import org.apache.axis.message.MessageElement;
import org.apache.axis.types.PositiveInteger;
import org.apache.axis.types.URI;
import org.etsi.uri.TS102204.v1_1_2.AdditionalServiceType;
import org.etsi.uri.TS102204.v1_1_2.DataType;
import org.etsi.uri.TS102204.v1_1_2.KeyReferenceType;
import org.etsi.uri.TS102204.v1_1_2.MSS_SignatureReqType;
import org.etsi.uri.TS102204.v1_1_2.MeshMemberType;
import org.etsi.uri.TS102204.v1_1_2.MessagingModeType;
import org.etsi.uri.TS102204.v1_1_2.MobileUserType;
import org.etsi.uri.TS102204.v1_1_2.MssURIType;

public abstract class MSS_SignatureRequest extends MSS_Request{
    /**
     * Fixed bytes written in front of the SHA-256 digest when PKCS_1 data is hashed without a
     * signing device type; the array is static and shared by every instance.
     */
    private static byte [] sha256DigestInfoPrefix = new byte[] {0x30, 0x31,0x30, 0x0D, 0x06, 0x09, 0x60, (byte)0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05,0x00, 0x04, 0x20};

    
    /**
     * The mobile user is created here so the setMobile_* methods can fetch it and change it
     * without a null check.
     */
    public MSS_SignatureRequest(){
        super();
        request = new MSS_SignatureReqType();
        ((MSS_SignatureReqType)request).setMobileUser( new MobileUserType());
        setAlwaysSameDefaultValues();
    }

    /**
     * Binary data for an XML signature is sent Base64 encoded as an octet stream; because the
     * format is not PKCS_1, the bytes are encoded as given, with no hashing.
     */
    public void setDefaultParametersForXMLSignature(String AP_ID, String AP_PWD, String AP_TransID, String MSISDN, String SignatureProfile, byte [] pDataToBeSigned) throws URI.MalformedURIException{
        setDefaultParameters(AP_ID, AP_PWD, AP_TransID, MSISDN, SignatureProfile, pDataToBeSigned, Encoding.Base64, MimeTypes.APPLICATION_OCTET_STREAM, MSSFormat.XML_SIGNATURE);
    }

    public void setDefaultParametersForSimpleXMLSignature(String AP_ID, String AP_PWD, String AP_TransID, String MSISDN, String SignatureProfile, String pDataToBeSigned) throws URI.MalformedURIException{
        setDefaultParameters(AP_ID, AP_PWD, AP_TransID, MSISDN, SignatureProfile, pDataToBeSigned, Encoding.UTF8, MimeTypes.TEXT_PLAIN, MSSFormat.SIMPLE_XML_SIGNATURE);
    }
    
    public void setDefaultParametersForSimpleXMLSignature(String AP_ID, String AP_PWD, String AP_TransID, String MSISDN, String SignatureProfile, byte [] pDataToBeSigned) throws URI.MalformedURIException{
        setDefaultParameters(AP_ID, AP_PWD, AP_TransID, MSISDN, SignatureProfile, pDataToBeSigned, Encoding.Base64, MimeTypes.APPLICATION_OCTET_STREAM, MSSFormat.SIMPLE_XML_SIGNATURE);
    }

    /**
     * Text data defaults to UTF8, plain text and the PKCS_7 format, and is stored as given.
     */
    public void setDefaultParameters(String AP_ID, String AP_PWD, String AP_TransID, String MSISDN, String SignatureProfile, String DataToBeSigned) throws URI.MalformedURIException{
        setDefaultParameters(AP_ID, AP_PWD, AP_TransID, MSISDN, SignatureProfile, DataToBeSigned, Encoding.UTF8, MimeTypes.TEXT_PLAIN, MSSFormat.PKCS_7);
    }

    public void setDefaultParameters(String AP_ID, String AP_PWD, String AP_TransID, String MSISDN, String SignatureProfile, String DataToBeSigned, String encoding, String mimetype, String mss_pformat) throws URI.MalformedURIException{

        setDefaultValues(AP_ID, AP_PWD, AP_TransID, MSISDN, SignatureProfile);
        setDataToBeSigned(DataToBeSigned, encoding, mimetype, mss_pformat);
    }
    /**
     * Order matters: AP info comes first, then the subclass messaging mode, then the profile URI.
     * A malformed profile throws before the MSISDN is set, leaving the request partly filled.
     */
    private void setDefaultValues(String AP_ID, String AP_PWD, String AP_TransID, String MSISDN, String SignatureProfile) throws URI.MalformedURIException {
        setAPInfo(AP_ID, AP_PWD, AP_TransID);
        setMessagingMode();
        MssURIType sigProfile = new MssURIType();
        sigProfile.setMssURI(new URI(SignatureProfile));
        ((MSS_SignatureReqType)request).setSignatureProfile(sigProfile);
        setMobile_User(MSISDN);
    }

    /**
     * The existing mobile user object is changed in place, so an identifier, home MSSP or issuer
     * set earlier is kept; setting it back on the request stores the same object.
     */
    public void setMobile_User(String MSISDN){

        MobileUserType mobileUser = ((MSS_SignatureReqType)request).getMobileUser();
        mobileUser.setMSISDN(MSISDN);
        ((MSS_SignatureReqType)request).setMobileUser( mobileUser);
    }

    public void setMobile_userIdentifier(String userIdentifier){

        MobileUserType mobileUser = ((MSS_SignatureReqType)request).getMobileUser();
        mobileUser.setUserIdentifier(userIdentifier);
        ((MSS_SignatureReqType)request).setMobileUser( mobileUser);
    }

    /**
     * Each call builds a new mesh member, so a later call replaces the home MSSP rather than
     * adding one.
     */
    public void setMobile_UserHomeMSSP(String homeMSSP){

        MobileUserType mobileUser = ((MSS_SignatureReqType)request).getMobileUser();
        MeshMemberType homemsspInfo = new MeshMemberType();
        homemsspInfo.setIdentifierString(homeMSSP);
        mobileUser.setHomeMSSP(homemsspInfo);
        ((MSS_SignatureReqType)request).setMobileUser( mobileUser);
    }

    public void setMobile_IdentityIssuer(String IdIssuer){

        MobileUserType mobileUser = ((MSS_SignatureReqType)request).getMobileUser();
        MeshMemberType identityIssuer = new MeshMemberType();
        identityIssuer.setIdentifierString(IdIssuer);
        mobileUser.setIdentityIssuer(identityIssuer);
        ((MSS_SignatureReqType)request).setMobileUser( mobileUser);
    }

    /**
     * Binary data with no format given defaults to PKCS_1 with no device type, so
     * setDataToBeSigned hashes it with SHA-256 instead of sending the raw bytes.
     */
    public void setDefaultParameters(String AP_ID, String AP_PWD, String AP_TransID, String MSISDN, String SignatureProfile, byte [] DataToBeSigned) throws URI.MalformedURIException{
        setDefaultParameters(AP_ID, AP_PWD, AP_TransID, MSISDN, SignatureProfile, DataToBeSigned, Encoding.Base64, MimeTypes.APPLICATION_OCTET_STREAM, MSSFormat.PKCS_1);
    }

    public void setDefaultParameters(String AP_ID, String AP_PWD, String AP_TransID, String MSISDN, String SignatureProfile, byte [] DataToBeSigned, String encoding, String mimetype, String mss_pformat) throws URI.MalformedURIException{
        setDefaultValues(AP_ID, AP_PWD, AP_TransID, MSISDN, SignatureProfile);
        setDataToBeSigned(DataToBeSigned, encoding, mimetype, mss_pformat);
    }
    /**
     * Passing a signing device type selects the hashing branch in setDataToBeSigned; null behaves
     * like the overload without it.
     */
    public void setDefaultParameters(String AP_ID, String AP_PWD, String AP_TransID, String MSISDN, String SignatureProfile, byte [] DataToBeSigned, String encoding, String mimetype, String mss_pformat, String signingDeviceType) throws URI.MalformedURIException{
        setDefaultValues(AP_ID, AP_PWD, AP_TransID, MSISDN, SignatureProfile);
        setDataToBeSigned(DataToBeSigned, encoding, mimetype, mss_pformat, signingDeviceType);
    }
    
    public void setDataToBeSigned(byte [] DataToBeSigned, String encoding, String mimetype, String mss_pformat) throws URI.MalformedURIException{
        setDataToBeSigned(DataToBeSigned, encoding, mimetype, mss_pformat, null);
     }

    /**
     * Picks one of three encodings from the format and device type; every branch ends by storing
     * the data element and the format URI on the request.
     */
    public void setDataToBeSigned(byte [] DataToBeSigned, String encoding, String mimetype, String mss_pformat, String signingDeviceType) throws URI.MalformedURIException{
        // PKCS_1 with no device type sends SHA-256(data), prefixed by the fixed byte block and
        // Base64 encoded, not the data itself; whatever the input length, the digest part is
        // always 32 bytes.
        if (mss_pformat.equals(MSSFormat.PKCS_1) && signingDeviceType == null){
    		String Base64String = null;
    		try {
    			MessageDigest hash = MessageDigest.getInstance("SHA-256");
        		hash.update(DataToBeSigned);
        		byte [] hashValue = hash.digest();
        		// create octet stream...
        		ByteArrayOutputStream os = new ByteArrayOutputStream();
        		os.write(sha256DigestInfoPrefix);
        		os.write(hashValue);
        		Base64String =  Base64.encode(os.toByteArray());

        	} catch (NoSuchAlgorithmException e) {
        		e.printStackTrace();
        	} catch (IOException e) {
				e.printStackTrace();
			}
			DataType dataTobeSigned_obj =  new DataType(Base64String);
			dataTobeSigned_obj.setEncoding(encoding);
	        dataTobeSigned_obj.setMimeType(mimetype);
	        ((MSS_SignatureReqType)request).setDataToBeSigned( dataTobeSigned_obj);
	        MssURIType mss_FormatUri = new MssURIType();
	        mss_FormatUri.setMssURI(new URI(mss_pformat));
	        ((MSS_SignatureReqType)request).setMSS_Format( mss_FormatUri);
        }
        else if (mss_pformat.equals(MSSFormat.PKCS_1) && signingDeviceType.equals("PEAKM"))
        {
        	String Base64String = null;
    		try {
    			MessageDigest hash = MessageDigest.getInstance("SHA-1");
        		hash.update(DataToBeSigned);
        		byte [] hashValue = hash.digest();
        		// create octet stream...
        		ByteArrayOutputStream os = new ByteArrayOutputStream();
        		os.write(hashValue);
        		Base64String =  Base64.encode(os.toByteArray());

        	} catch (NoSuchAlgorithmException e) {
        		e.printStackTrace();
        	} catch (IOException e) {
				e.printStackTrace();
			}
			DataType dataTobeSigned_obj =  new DataType(Base64String);
			dataTobeSigned_obj.setEncoding(encoding);
	        dataTobeSigned_obj.setMimeType(mimetype);
	        ((MSS_SignatureReqType)request).setDataToBeSigned( dataTobeSigned_obj);
	        MssURIType mss_FormatUri = new MssURIType();
	        mss_FormatUri.setMssURI(new URI(mss_pformat));
	        ((MSS_SignatureReqType)request).setMSS_Format( mss_FormatUri);
        }
        else
        {
            // Every other format, and PKCS_1 with any device type other than PEAKM, sends the
            // caller's bytes Base64 encoded and unhashed.
            String Base64String = Base64.encode(DataToBeSigned);
            DataType dataTobeSigned_obj =  new DataType(Base64String);
            dataTobeSigned_obj.setEncoding(encoding);
            dataTobeSigned_obj.setMimeType(mimetype);
            ((MSS_SignatureReqType)request).setDataToBeSigned( dataTobeSigned_obj);
            MssURIType mss_FormatUri = new MssURIType();
            mss_FormatUri.setMssURI(new URI(mss_pformat));
            ((MSS_SignatureReqType)request).setMSS_Format( mss_FormatUri);
        }
    }

    /**
     * Text is stored exactly as passed, with no Base64 step, so the caller's encoding argument
     * must describe it.
     */
    public void setDataToBeSigned(String DataToBeSigned, String encoding, String mimetype, String mss_pformat) throws URI.MalformedURIException{
            DataType dataTobeSigned_obj =  new DataType(DataToBeSigned);
            dataTobeSigned_obj.setEncoding(encoding);
            dataTobeSigned_obj.setMimeType(mimetype);
            ((MSS_SignatureReqType)request).setDataToBeSigned( dataTobeSigned_obj);
            MssURIType mss_FormatUri = new MssURIType();
            mss_FormatUri.setMssURI(new URI(mss_pformat));
            ((MSS_SignatureReqType)request).setMSS_Format( mss_FormatUri);
    }

    protected abstract void setMessagingMode();

    public void setMSSMessagingMode(MessagingModeType m){
       ((MSS_SignatureReqType)request).setMessagingMode( m);
    }

    /**
     * Replaces only the format URI and leaves the data to be signed untouched.
     */
    public void setMSSPFormat(String format) throws URI.MalformedURIException{
    	MssURIType mpf = new MssURIType();
    	mpf.setMssURI(new URI(format));
    	((MSS_SignatureReqType)request).setMSS_Format(mpf);
    }
    
    /**
     * Passing null means no URI is parsed and any DNS name already set is left alone. A malformed
     * URI exception is printed and null is returned.
     */
    public MSS_SignatureReqType getMSSRequest(){
       try {
           return( getMSSRequest(null));
       } catch (URI.MalformedURIException e) {
           e.printStackTrace();
           return null;
       }
        
    }
    
    /**
     * The DNS name is filled from the host part of soapAddress only when it is not already set and
     * an address is given. Otherwise the request is returned as it is.
     */
    public MSS_SignatureReqType getMSSRequest(String soapAddress) throws URI.MalformedURIException{
      if( ! hasMSSPInfoDNSNameSet()){
          if( soapAddress != null ){
              URI uri = new URI( soapAddress );
              setMSSPInfoDnsName( uri.getHost());
          }
      }
      return( (MSS_SignatureReqType) request);
   }
   /**
    * A timeout of 0 or below throws; for example, 30 is stored as the positive integer "30".
    */
   public void setTimeOut(int timeOut) throws BadParameterException{
      if( timeOut < 1) 
         throw new BadParameterException( "Timeout has to be positive integer.");
      PositiveInteger timeOut_p = new PositiveInteger(""+timeOut);
      ((MSS_SignatureReqType)request).setTimeOut( timeOut_p);
   }
   public void setDataToBeDisplayed(String data){
       setDataToBeDisplayed(data, Encoding.UTF8, MimeTypes.TEXT_PLAIN);
   }
   /**
    * Replaces any earlier display data; the text goes in as the element value with the given
    * encoding and MIME type.
    */
   public void setDataToBeDisplayed(String data, String encoding, String mimeType){
      DataType displayed = new DataType();
      displayed.setEncoding(encoding);
      displayed.setMimeType(mimeType);
      displayed.set_value( data);
      ((MSS_SignatureReqType)request).setDataToBeDisplayed( displayed);
   }
   /**
    * Overwrites the whole additional-services list; use addAdditionalServices to keep the existing
    * entries.
    */
   public void setAdditionalServices( String[] descriptions ) throws URI.MalformedURIException{
       AdditionalServiceType[] services = descriptions2AdditionalServices( descriptions);
       ((MSS_SignatureReqType)request).setAdditionalServices( services);
   }
   /**
    * Makes one service per description, in the same order, each holding only a description URI; a
    * malformed entry throws before the array is returned.
    */
   private AdditionalServiceType[] descriptions2AdditionalServices(String[] descriptions)   throws URI.MalformedURIException{
       AdditionalServiceType[] service = new AdditionalServiceType[ descriptions.length];
       for ( int i=0; i < descriptions.length; i++){
           MssURIType uri = new MssURIType();
           uri.setMssURI( new URI( descriptions[i]));
           service[ i] = new AdditionalServiceType();
           service[ i].setDescription( uri);
       }
       return( service);
   }
   /**
    * Builds one service whose any-content is a single element with the given namespace, name and
    * value. It appends that service to the current list, so with two services already set the list
    * becomes three and the new one is last.
    */
   public void addAnyAdditionalServices(String description, String nameSpace, String name, String value, String[] attributeName, String[] attributeValue) throws URI.MalformedURIException, BadParameterException{
      if( description == null || nameSpace == null || name == null || value == null )
         throw new BadParameterException("Decription, NameSpace, Name or Value is null.");
       
      AdditionalServiceType[] currentSvcs = ((MSS_SignatureReqType)request).getAdditionalServices();
      MessageElement [] messageElements = new MessageElement[1];
      messageElements[0] = new MessageElement();
      messageElements[0].setNamespaceURI( nameSpace);
      messageElements[0].setName( name);
      messageElements[0].setValue( value);
      // Attributes are added only when both arrays are given; they are paired by index over
      // attributeName and get an empty namespace and prefix.
      if( attributeName != null && attributeValue != null){
          for ( int i=0; i < attributeName.length; i++){
              messageElements[0].addAttribute( "", "", attributeName[i], attributeValue[i]);
          }   
      }
      MssURIType uri = new MssURIType();
      uri.setMssURI( new URI( description));
      AdditionalServiceType newAST = new AdditionalServiceType();
      newAST.setDescription( uri);
      newAST.set_any( messageElements);
  
      AdditionalServiceType[] svcs = null;
       int currentSvcsLength = 0;
       // A missing list is treated as empty, so the new service becomes the only entry.
       if (currentSvcs == null) {
           svcs = new AdditionalServiceType[1];
           currentSvcsLength = 0;
       }
       else {
           svcs = new AdditionalServiceType[currentSvcs.length + 1]; 
           currentSvcsLength = currentSvcs.length;          
       }
       int j = 0;
       for (int i = 0; i < currentSvcsLength; i++) {
           svcs[j] = currentSvcs[i];
           j++;
       }
       svcs[j] = newAST;
       ((MSS_SignatureReqType)request).setAdditionalServices(svcs);
   }
   public void addAnyAdditionalServices(String description, String nameSpace, String name, String value) throws URI.MalformedURIException, BadParameterException{
      addAnyAdditionalServices( description, nameSpace, name, value, null, null);
   }

   
   /**
    * A null or empty array does nothing. Otherwise the new services are appended after the
    * existing ones, in the order given.
    */
   public void addAdditionalServices( String[] descriptions) throws URI.MalformedURIException{
       if( descriptions == null || descriptions.length <= 0)
            return;   
       AdditionalServiceType[] currentSvcs = ((MSS_SignatureReqType)request).getAdditionalServices();
       // With no services yet, this is the same as setting the list.
       if( currentSvcs == null){
           setAdditionalServices( descriptions);
           return;
       }
       AdditionalServiceType[] newSvcs = descriptions2AdditionalServices( descriptions);
       AdditionalServiceType[] svcs = new AdditionalServiceType[ currentSvcs.length + newSvcs.length];
       int j = 0;
       for ( int i=0; i < currentSvcs.length; i++){
           svcs[ j] = currentSvcs[i];
           j++;
       }
       for (int i = 0; i < newSvcs.length; i++) {
           svcs[j] = newSvcs[i];
           j++;
       }
       ((MSS_SignatureReqType)request).setAdditionalServices(svcs);
   }

   /**
    * Sends the session id as an element named SessionId in namespace "fi" under a fixed
    * description URI.
    */
   public void addAdditionalServicesSessionID( String sessionID) throws URI.MalformedURIException, BadParameterException{
       addAnyAdditionalServices( "http://mss.ficom.fi/TS102204/v1.0.0#sessionId", "fi", "SessionId", sessionID);
   }

   public void addAdditionalServicesNoSpam( String noSpam) throws URI.MalformedURIException, BadParameterException{
       addAnyAdditionalServices( "http://mss.ficom.fi/TS102204/v1.0.0#noSpam", "fi", "NoSpam", noSpam);
   }       
  
   /**
    * Same as the plain no-spam service, plus a verify attribute set to "yes" or "no" from the
    * flag.
    */
   public void addAdditionalServicesNoSpam( String noSpam, boolean verifyCheck) throws URI.MalformedURIException, BadParameterException{
       String verifyStr[] = { "verify"};
       String verifyVal[] = new String [1];
       if(verifyCheck){
           verifyVal[0] = "yes";
       }
       else{
           verifyVal[0] = "no";
       }
       addAnyAdditionalServices( "http://mss.ficom.fi/TS102204/v1.0.0#noSpam", "fi", "NoSpam", noSpam, verifyStr, verifyVal);
   }       
  
   /**
    * The regular expression travels as the value of an element named AnyElement in namespace "fi".
    */
   public void addAdditionalServiceCivilIDCheck( String regularExpression) throws URI.MalformedURIException, BadParameterException{
       addAnyAdditionalServices( "http://mss.minovan.com/TS102204/v1.0.0#subjectDNCheck", "fi", "AnyElement", regularExpression);
   }
   
   /*
    * http://mss.ficom.fi/TS102204/v1.0.0#userLang
    */
   public void addAdditionalServiceLanguage( String language) throws URI.MalformedURIException, BadParameterException{
       addAnyAdditionalServices( "http://mss.ficom.fi/TS102204/v1.0.0#userLang", "fi", "Language", language);
   }
   
   /*
    * Adds the ETSI "validate" additional service.
    */
   public void setValidating(){
       try {
           // Appends to any services already present; a malformed URI is printed rather than
           // thrown.
           addAdditionalServices(new String[]{AdditionalServices.validate} );
       } catch (URI.MalformedURIException e) {
           e.printStackTrace();   
       }
   }

   /**
    * Appends the DER-encoded certificate, Base64 encoded, as a new X509Certificate element after
    * any existing any-elements. For example, two existing elements give an array of three with the
    * certificate at index 2. The key reference is created if the request has none.
    */
   public void setUserCertificate( X509Certificate cert) throws CertificateEncodingException{
       KeyReferenceType ktype = ((MSS_SignatureReqType)request).getKeyReference();
       if( ktype == null)
           ktype = new KeyReferenceType();
       MessageElement []element = ktype.get_any();
       MessageElement []newElement = null;
       if (element == null || element.length == 0) {
           newElement = new MessageElement[1];  
       }
       else {
            newElement = new MessageElement[element.length + 1];             
           for (int i = 0; i < element.length; i++) {
               newElement[i] = element[i];
           }
       }
       newElement[newElement.length - 1] = new MessageElement();
       newElement[newElement.length - 1].setName("X509Certificate");
       newElement[newElement.length - 1].setValue( Base64.encode( cert.getEncoded()));
       ktype.set_any( newElement);
       ((MSS_SignatureReqType)request).setKeyReference( ktype);
   }

   /**
    * Replaces the certificate URL list with this single URL; any elements already in the key
    * reference are kept.
    */
   public void setLdapURL( String url) throws URI.MalformedURIException{
       KeyReferenceType ktype = ((MSS_SignatureReqType)request).getKeyReference();
       if( ktype == null)
           ktype = new KeyReferenceType();
       URI[] certificateURL = new URI[1];
       certificateURL[0] = new URI( url);
       ktype.setCertificateURL( certificateURL );
       ((MSS_SignatureReqType)request).setKeyReference( ktype);
   }
   
   /**
    * The calendar is stored on the request as given.
    */
   public void setValidityDate( Calendar time){
       ((MSS_SignatureReqType)request).setValidityDate( time);
   }
   
   public String toString(){
      return( super.toString());
   }
}
