package com.minovan.msspsdk;

import com.minovan.www.soap.mssp.contractor.SignedContractType;

/**
 *  This abstract class holds the result of a contract selecting
 *  signing request.
 *  
 */
public abstract class MSS_ContractorResult
    extends MSS_SigningResult
{
    /**
     * Returns the signed data as a string
     * @return  The signed data as a string
     */ 
    public abstract String getSignedData();

    /**
     * Returns the encoding used for the signatures
     * @return  The encoding used
     */ 
    public abstract String getSignedDataEncoding();

    /**
     * Returns the Mimetype of the signature
     * @return  The Mimetype as a String
     */ 
    public abstract String getSignedDataMimetype();

    /** 
     * Returns the signed contract
     */
    public abstract SignedContractType getSignedContract();

    /** Returns the SelectionID the user has selected */
    public abstract String getSelectionID();
}
