package com.minovan.msspsdk;

import java.math.BigInteger;
import java.util.Calendar;

import org.apache.axis.types.NCName;
import org.apache.axis.types.URI;
import org.etsi.uri.TS102204.v1_1_2.MeshMemberType;
import org.etsi.uri.TS102204.v1_1_2.MessageAbstractType;
import org.etsi.uri.TS102204.v1_1_2.MessageAbstractTypeAP_Info;
import org.etsi.uri.TS102204.v1_1_2.MessageAbstractTypeMSSP_Info;

/**
 * This Class is representing the basic information needed in MSS Request messages
 * 
 *
 */
abstract public class MSS_Request
{
	/**
	 * This flag indicates if the MSS request contains a MSSP DNS name.
	 */
	protected boolean MSSP_INFODNS_NAME_SET = false; 
	/**
	 * This method sets the content of some fields to a default value
	 */
	public void setAlwaysSameDefaultValues()
	{
		// Subclasses must assign request before calling this, and must call it before any other
		// setter, since every setter below dereferences request.
		setMajorVersion(new BigInteger("1"));
		setMinorVersion(new BigInteger("1"));
		
		// An empty MSSP_Info with an empty MSSP_ID is installed so the MSSP setters can call
		// getMSSP_ID() without a null check.
		MessageAbstractTypeMSSP_Info mssp_info = new MessageAbstractTypeMSSP_Info();
		
		mssp_info.setMSSP_ID(new MeshMemberType());
		request.setMSSP_Info(mssp_info);
		// An empty AP_Info is installed for the same reason: the AP setters read and modify the
		// existing AP_Info rather than creating one.
		MessageAbstractTypeAP_Info apInfo = new MessageAbstractTypeAP_Info();
		request.setAP_Info(apInfo);
		
	}
	/**
	 * Container for the request
	 */
	protected MessageAbstractType request = null;		
	
	/**
	 * This method sets the major version of the message
	 */
	public void setMajorVersion(BigInteger version)
	{
		request.setMajorVersion(version);
	}
	/**
	 * This method sets the minor version of the message
	 */
	public void setMinorVersion(BigInteger version)
	{
		request.setMinorVersion(version);
	}
	/**
	 * This method sets the AP Transaction Id of the message
	 */
	public void setAP_TransacitionId(String transactionId)
	{
		MessageAbstractTypeAP_Info info = request.getAP_Info();
		// The transaction id must be a valid XML NCName, or construction fails before AP_Info is
		// touched.
		NCName id = new NCName(transactionId);
		info.setAP_TransID(id);
		request.setAP_Info(info);
	}
	/**
	 * This method sets the transaction related AP info.  See the {@MessageAbstractTypeAP_Info} class for the semantics of the method parameters
	 * 
	 */
	public void setAPInfo(String AP_ID,String AP_PWD,String apTransID) throws URI.MalformedURIException
	{
		MessageAbstractTypeAP_Info info=request.getAP_Info();
		
		info.setAP_ID(new URI(AP_ID));
		info.setAP_PWD(AP_PWD);
		// information that should be created automatically, so this is not a parameter
		info.setInstant(Calendar.getInstance());
		// A new Instant is taken on every call, so calling this again replaces any instant set
		// earlier.
		info.setAP_TransID(new NCName(apTransID));
		
		request.setAP_Info(info);
	}
	/**
	 * Call this after setAPInfo to keep a chosen instant, because setAPInfo overwrites it with the
	 * current time.
	 */
	public void setAPInstant(Calendar apInstant)
	{
		MessageAbstractTypeAP_Info info=request.getAP_Info();
		info.setInstant(apInstant);
		request.setAP_Info(info);
	}
	/**
	 * This method sets the URL of the application provider
	 */
	public void setAPURL(String apURL) throws URI.MalformedURIException
	{
		MessageAbstractTypeAP_Info info=request.getAP_Info();
		info.setAP_URL(new URI(apURL));
		request.setAP_Info(info);
	}
	/**
	 * This method sets the DNS name of the MSSP involved in the transaction.
	 * @param dnsName DNS name of the MSSP
	 */
	public void setMSSPInfoDnsName(String dnsName)
	{
		// This flag is only ever set here and never cleared, and it is set even when dnsName is
		// null.
		MSSP_INFODNS_NAME_SET = true;
		MessageAbstractTypeMSSP_Info info = request.getMSSP_Info();
		// This relies on the MeshMemberType created by setAlwaysSameDefaultValues.
		info.getMSSP_ID().setDNSName(dnsName);
		request.setMSSP_Info(info);
	}
	/**
	 * This method sets the IP address of the MSSP
	 * 
	 * @param ipAddress IP address of MSSP
	 */
	public void setMSSPIPAddress(String ipAddress)
	{
		MessageAbstractTypeMSSP_Info info = request.getMSSP_Info();
	
		info.getMSSP_ID().setIPAddress(ipAddress);

		request.setMSSP_Info(info);
	}
	/**
	 * This method sets  URI referencing for the MSSP involved in the transaction 
	 * @param msspURI URI of the MSSP
	 * @throws URI.MalformedURIException
	 */
	public void setMSSPIdURI(String msspURI) throws URI.MalformedURIException
	{
		MessageAbstractTypeMSSP_Info info = request.getMSSP_Info();
	
		info.getMSSP_ID().setURI(new URI(msspURI));
	
	
		request.setMSSP_Info(info);
	}
	public void setMSSPIdString(String identifierString)
	{
		MessageAbstractTypeMSSP_Info info = request.getMSSP_Info();
		
	
	
		info.getMSSP_ID().setIdentifierString(identifierString);
	
		request.setMSSP_Info(info);
	}
	public void setMSSPInstant(Calendar instant)
	{
		MessageAbstractTypeMSSP_Info info = request.getMSSP_Info();
		
		info.setInstant(instant);
	
		request.setMSSP_Info(info);
	}
	
	/**
	 * This method indicates if a MSSP DNS name was set.
	 */
	public boolean hasMSSPInfoDNSNameSet()
	{
		return(MSSP_INFODNS_NAME_SET);
	}
	
	/**
	 * This method provides the string representation of the Request
	 */
	public String toString()
	{
		// This needs the default AP_Info and MSSP_ID to be in place; fields that were never set
		// print as "null".
		return(
				  "AP Id: "
				+ request.getAP_Info().getAP_ID()
				+ "\nAP Password: "
				+ request.getAP_Info().getAP_PWD()
				+ "\nAP transaction ID: "
				+ request.getAP_Info().getAP_TransID()
				+ "\nAP Date: "
				+ request.getAP_Info().getInstant()
				+ "\nAP URL: "
				+ request.getAP_Info().getAP_URL()
				+ "\nMajor version: "
				+ request.getMajorVersion()
				+ "\nMinor version: "
				+ request.getMinorVersion()
				+ "\nMSSP Info Instant: "
				+ request.getMSSP_Info().getInstant()
				+ "\nMSSP Info DNS Name: "
				+ request.getMSSP_Info().getMSSP_ID().getDNSName()
				+ "\nMSSP Info Id: "
				+ request.getMSSP_Info().getMSSP_ID().getIdentifierString()
				+ "\nMSSP URI: "
				+ request.getMSSP_Info().getMSSP_ID().getURI()
		+ "\nMSSP Info IP address: "
+ request.getMSSP_Info().getMSSP_ID().getIPAddress()
);
	}

}
