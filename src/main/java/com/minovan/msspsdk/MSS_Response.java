package com.minovan.msspsdk;

import java.util.Calendar;

import org.apache.axis.types.URI;
import org.etsi.uri.TS102204.v1_1_2.MeshMemberType;
import org.etsi.uri.TS102204.v1_1_2.MessageAbstractType;
import org.etsi.uri.TS102204.v1_1_2.MessageAbstractTypeMSSP_Info;

/**
 * This Class is representing the basic information coming in all MSS responses in the sense of Data structure
 * 
 *
 */
public abstract class MSS_Response
{
	/**
	 * Container for the response
	 */
	protected MessageAbstractType response = null;		
	
	/**
	 * This method returns the major version of the message
	 */
	public int getMajorVersion()
	{
		// A missing version throws here, and BigInteger.intValue keeps only the low 32 bits of
		// values outside the int range.
		return(response.getMajorVersion().intValue());
	}
	/**
	 * This method returns the minor version of the message
	 */
	public int getMinorVersion()
	{
		return(response.getMinorVersion().intValue());
	}
	/**
	 * This method returns the AP identifier of the message (should be the AP URI)
	 */
	public String getAP_Id()
	{
		// Unlike the MSSP getters, the AP getters do not guard against nulls, so a missing
		// AP_Info, AP_ID or AP_TransID throws.
		return(response.getAP_Info().getAP_ID().toString());
	}
	/**
	 * This method returns the AP Password of the message
	 */
	public String getAP_PWD()
	{
		return(response.getAP_Info().getAP_PWD());
	}
	/**
	 * This method returns the AP transaction ID of the message
	 */
	public String getAP_TransID()
	{
		return(response.getAP_Info().getAP_TransID().toString());
	}
	/**
	 * This method returns the AP Date
	 */
	public Calendar getAP_Date()
	{
		return(response.getAP_Info().getInstant());
	}
	/**
	 * This method returns the URL of the AP
	 */
	public String getAP_URL()
	{
		URI uri = response.getAP_Info().getAP_URL();
		// A missing URL comes back as placeholder text instead of null, so callers cannot tell it
		// apart from a real value without comparing strings.
		if(uri!=null) return(uri.toString());
		else return("not present");
	}
	/**
	 * This method returns the URI of the MSSP
	 */
	public String getMSSPURI()
	{
		// Each missing level returns placeholder text instead of throwing; a missing MSSP_Info
		// gives "not present", and deeper gaps give "(not present)".
		MessageAbstractTypeMSSP_Info mssp_info = response.getMSSP_Info();
		if(mssp_info == null) return("not present");
		MeshMemberType mssp_id= mssp_info.getMSSP_ID();
		if(mssp_id == null) return("(not present)");
		URI uri = mssp_id.getURI();
		if (uri == null) return("(not present)");
		return(uri.toString());
	}
	/**
	 * This method returns the IP address of the MSSP
	 */
	public String getMSSPInfo_IPAddress()
	{
		MessageAbstractTypeMSSP_Info mssp_info = response.getMSSP_Info();
		if(mssp_info == null) return("not present");
		MeshMemberType mssp_id= mssp_info.getMSSP_ID();
		if(mssp_id == null) return("not present");
		// Both containers may be present while the address itself is null, and that null is
		// returned unchanged.
		return(mssp_id.getIPAddress());
	}
	/**
	 * This method returns the MSSP identifier string
	 */
	public String getMSSPInfo_Identifier()
	{
		MessageAbstractTypeMSSP_Info mssp_info = response.getMSSP_Info();
		if(mssp_info == null) return("not present");
		MeshMemberType mssp_id= mssp_info.getMSSP_ID();
		if(mssp_id == null) return("not present");
		return(mssp_id.getIdentifierString());
	}
	/**
	 * This method returns the DNS name of the MSSP
	 */
	public String getMSSPInfo_DNSName()
	{
		MessageAbstractTypeMSSP_Info mssp_info = response.getMSSP_Info();
		if(mssp_info == null) return("not present");
		MeshMemberType mssp_id= mssp_info.getMSSP_ID();
		if(mssp_id == null) return("not present");
		return(mssp_id.getDNSName());
	}
	
	/**
	 * This method Returns the Instant of the Mobile Signing Service 
	 * @return instant of MSS
	 */
	public Calendar getMSSInfo_Instant()
	{
		MessageAbstractTypeMSSP_Info mssp_info = response.getMSSP_Info();
		// Unlike the string getters, this returns null rather than placeholder text.
		if(mssp_info == null) return(null);
		return(mssp_info.getInstant());
	}
	/**
	 * Missing AP data makes this throw, while missing MSSP data prints as placeholder text.
	 */
	public String toString()
	{
		return(
				  "AP Id: "
				+ this.getAP_Id()
				+ "\nAP Password: "
				+ this.getAP_PWD()
				+ "\nAP transaction ID: "
				+ this.getAP_TransID()
				+ "\nAP Date: "
				+ this.getAP_Date()
				+ "\nAP URL: "
				+ this.getAP_URL()
				+ "\nMajor version: "
				+ this.getMajorVersion()
				+ "\nMinor version: "
				+ this.getMinorVersion()
				+ "\nMSSP Info Instant: "
				+ this.getMSSInfo_Instant()
				+ "\nMSSP Info DNS Name: "
				+ this.getMSSPInfo_DNSName()
				+ "\nMSSP Info Id: "
				+ this.getMSSPInfo_Identifier()
				+ "\nMSSP URI: "
				+ this.getMSSPURI()
				+ "\nMSSP Info IP address: "
				+ this.getMSSPInfo_IPAddress()
);
	}
}
