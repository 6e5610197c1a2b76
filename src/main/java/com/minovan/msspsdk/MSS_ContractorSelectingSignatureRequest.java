package com.minovan.msspsdk;

import com.minovan.www.soap.mssp.contractor.ContractChoiceType;
import com.minovan.www.soap.mssp.contractor.ContractChoicesType;
import com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingSignatureReqType;

import org.apache.axis.types.URI;
import org.etsi.uri.TS102204.v1_1_2.MSS_SignatureReqType;
import org.etsi.uri.TS102204.v1_1_2.MobileUserType;

/**
 * <h1>Abstract class</h1>
 * <p>
 * represents MSS_ContractSelectingSignatureReq
 */
public abstract class MSS_ContractorSelectingSignatureRequest extends MSS_SignatureRequest {

    /**
     * <h1>Standard constructor</h1>
     * <p>
     * Creates a new MSS_ContractorSelectingSignatureRequest. Init MobileUser, Always Same Default Values and
     * ContractChoice
     */
    public MSS_ContractorSelectingSignatureRequest() {
        // The request must be an MSS_ContractSelectingSignatureReqType, because every method in
        // this class casts it to that type.
        super();
        request = new MSS_ContractSelectingSignatureReqType();
        // The mobile user is created here so that later setters can fill it in place instead of
        // building one.
        MobileUserType mobileUser = new MobileUserType();
        ((MSS_SignatureReqType) request).setMobileUser(mobileUser);
        setAlwaysSameDefaultValues();
        // The contract choices start as an empty selection with an empty description. This means
        // setContractChoices and setOptionalDescription always find a non-null ContractChoicesType
        // to work on.
        ContractChoicesType choicestype = new ContractChoicesType();
        choicestype.setDescription("");
        ContractChoiceType list[] = new ContractChoiceType[0];
        choicestype.setSelection(list);
        ((MSS_ContractSelectingSignatureReqType) request).setContractChoices(choicestype);
    }


    /**
     * <h1>setDefaultParameters method</h1>
     * <p>
     * sets the non optional parameters and the contract choices
     *
     * @param AP_ID       AccessProviderIdentifier
     * @param AP_PWD      AccessProviderPassword
     * @param apTransID   AccessProviderTransactionID
     * @param msisdn      Mobile Phone Number
     * @param profile     Specifies the signature profile
     * @param dataTobeSigned Data that has to be signed
     * @param contractChoices contract choices the user should select from
     * @throws URI.MalformedURIException thrown if URI is malformed
     */
    public void setDefaultParameters(String AP_ID, String AP_PWD, String apTransID,
                                     String msisdn, String profile, String dataTobeSigned, MSS_ContractChoice contractChoices[]) throws URI.MalformedURIException {
        // The base parameters are set first. setContractChoices then replaces any selection
        // already present, including choices added earlier with addContractChoice.
        setDefaultParameters(AP_ID, AP_PWD, apTransID, msisdn, profile, dataTobeSigned);
        setContractChoices(contractChoices);

    }

    /**
     * <h1>addContractChoice</h1>
     * <p>
     * adds a contract choice type
     *
     * @param choice type of ContractChoice that has to be added
     */
    public void addContractChoice(MSS_ContractChoice choice) {
        // The selection grows by one on each call by copying into a new array. For example, 2
        // existing choices become an array of 3, with the new choice at index 2.
        int length = 0;
        ContractChoiceType list[] = null;
        if (((MSS_ContractSelectingSignatureReqType) request).getContractChoices() == null) {
            list = new ContractChoiceType[length + 1];
        } else {
            length = ((MSS_ContractSelectingSignatureReqType) request).getContractChoices().getSelection().length;
            list = new ContractChoiceType[length + 1];
            System.arraycopy(((MSS_ContractSelectingSignatureReqType) request).getContractChoices().getSelection(), 0, list, 0, length);
        }
        list[length] = choice.getContractChoiceType();
        ContractChoicesType choicestype = ((MSS_ContractSelectingSignatureReqType) request).getContractChoices();
        choicestype.setSelection(list);
        ((MSS_ContractSelectingSignatureReqType) request).setContractChoices(choicestype);
    }


    /**
     * <h1>setContractChoices</h1>
     * <p>
     * Sets the list of contract choices that the user should select from.
     *
     * @param choices list of contract choices the user should select from
     */
    protected void setContractChoices(MSS_ContractChoice choices[]) {
        ContractChoicesType choicestype = ((MSS_ContractSelectingSignatureReqType) request).getContractChoices();
        // The whole selection is replaced and input order is kept. A null array, or a null
        // element, throws NullPointerException.
        ContractChoiceType list[] = new ContractChoiceType[choices.length];
        for (int i = 0; i < choices.length; i++) {
            list[i] = choices[i].getContractChoiceType();
        }
        choicestype.setSelection(list);
        ((MSS_ContractSelectingSignatureReqType) request).setContractChoices(choicestype);

    }


    /**
     * <h1>setOptionalDescription</h1>
     * <p>
     * sets the optional description of the contract choices
     *
     * @param description optional description field
     */
    public void setOptionalDescription(String description) {
        // This changes the choices object made in the constructor and leaves the selection as it
        // is.
        ContractChoicesType choicestype = ((MSS_ContractSelectingSignatureReqType) request).getContractChoices();
        choicestype.setDescription(description);
        ((MSS_ContractSelectingSignatureReqType) request).setContractChoices(choicestype);
    }


}
