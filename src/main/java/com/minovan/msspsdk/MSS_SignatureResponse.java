/*
 * Wraps a signature response received from the service and reads its fields through the response
 * reference inherited from MSS_SigningResult. Each getter casts that reference and reads one
 * field. Optional mobile-user parts return "not present" when missing, a missing status detail
 * gives "(none)", and a missing signature gives null. toString gathers the values into one
 * readable report.
 */
package com.minovan.msspsdk;

import org.etsi.uri.TS102204.v1_1_2.MSS_SignatureRespType;
import org.etsi.uri.TS102204.v1_1_2.SignatureType;
import org.etsi.uri.TS102204.v1_1_2.StatusDetailType;

public class MSS_SignatureResponse extends MSS_SigningResult{
    public MSS_SignatureResponse(MSS_SignatureRespType response){
       super();
       this.response = response;
    }
   public String getMsspTransactionId(){
      return( ((MSS_SignatureRespType)response).getMSSP_TransID().toString());
   }
   /**
    * Returns null when the response carries no signature element.
    */
   public byte[] getBase64Signature(){
      SignatureType mss_signature = ((MSS_SignatureRespType)response).getMSS_Signature();
      if( mss_signature == null)
         return null;
      return( mss_signature.getBase64Signature());
   }
   public String getMobileUser(){
      return( ((MSS_SignatureRespType)response).getMobileUser().getMSISDN() );
   }
   /**
    * The issuer, user identifier and home MSSP getters return "not present" when the part is
    * missing, never null.
    */
   public String getMobileUserIssuer(){
      if( ((MSS_SignatureRespType)response).getMobileUser().getIdentityIssuer() != null)
         return( ((MSS_SignatureRespType)response).getMobileUser().getIdentityIssuer().getIdentifierString());
      else
         return( "not present");
   }
   public String getMobileUserId(){
      if( ((MSS_SignatureRespType)response).getMobileUser().getUserIdentifier() != null)
         return( ((MSS_SignatureRespType)response).getMobileUser().getUserIdentifier());
      else
         return( "not present");
      }

   public String getMobileUserHomeMSSP(){
      if( ((MSS_SignatureRespType)response).getMobileUser().getHomeMSSP() != null)
         return( ((MSS_SignatureRespType)response).getMobileUser().getHomeMSSP().getIdentifierString());
      else
         return( "not present");
   }
   /**
    * The status code comes back as an int, read from its integer value.
    */
   public int getStatusCode(){
      return( ((MSS_SignatureRespType)response).getStatus().getStatusCode().getValue().intValue());
   }
   public String getStatusMessage(){
      return( ((MSS_SignatureRespType)response).getStatus().getStatusMessage());
   }
   public String getStatusDetail(){
      StatusDetailType  statusDetail = ((MSS_SignatureRespType)response).getStatus().getStatusDetail();
      if( statusDetail== null)
         return( "(none)");
      else
         return( statusDetail .toString());
   }
   /**
    * Maps the numeric status code to text through MSS_StatusCodes.
    */
   public String getStatusString(){
      return( MSS_StatusCodes.getErrorMessage( ((MSS_SignatureRespType)response).getStatus().getStatusCode().getValue()));
   }

   /**
    * Builds the report by calling each getter in turn after the superclass text, one labelled line
    * per value.
    */
   public String toString(){
      String status = "";
      status += super.toString();
      status += "\nStatus Code: " + getStatusCode();
      status += "\nStatus message: " + getStatusMessage();
      status += "\nStatus string: " + getStatusString();
      status += "\nMobile User: " + getMobileUser();
      status += "\nMobile User Home MSSP: " + getMobileUserHomeMSSP();
      status += "\nMobile User Id: " + getMobileUserId();
      status += "\nMoible User Issure: " + getMobileUserIssuer();
      status += "\nMSSP Transaction ID: " + getMsspTransactionId();
      return( status);
   }
}
