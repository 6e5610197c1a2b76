package org.etsi.uri.TS102204.v1_1_2;

/**
 * The AdditionalServices wrapper of MSS_SignatureReqType. WSDL2Java maps the wrapper itself to an
 * AdditionalServiceType[] property and writes no class for it, so this one holds the services.
 */
public class MSS_SignatureReqTypeAdditionalServices implements java.io.Serializable {
    private AdditionalServiceType[] service;

    public AdditionalServiceType[] getService() {
        return service;
    }

    public void setService(AdditionalServiceType[] service) {
        this.service = service;
    }
}
