/*
 * Stand-in for the MSSP, the remote signing service that drives the user's phone and cannot be had
 * here. It is no part of the SDK: it lets the SDK, the example clients and the web app run on one
 * machine. It answers the SOAP operations on 127.0.0.1 with Axis 1.4's SimpleAxisServer, signs with
 * an RSA key and a self-signed certificate that it makes at start, and calls back MSS_Notification.
 */
package standin;

import com.minovan.msspsdk.MSSFormat;
import com.minovan.msspsdk.MSS_FaultSubCodes;
import com.minovan.msspsdk.MSS_StatusCodes;
import com.minovan.www.soap.mssp.MSS_NotificationServiceLocator;
import com.minovan.www.soap.mssp.MSS_ReceiptPortType;
import com.minovan.www.soap.mssp.MSS_SignaturePortType;
import com.minovan.www.soap.mssp.MSS_StatusQueryPortType;
import com.minovan.www.soap.mssp.contractor.ContractChoiceType;
import com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingSignatureReqType;
import com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingSignatureRespType;
import com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingStatusReqType;
import com.minovan.www.soap.mssp.contractor.MSS_ContractSelectingStatusRespType;
import com.minovan.www.soap.mssp.contractor.SignedContractType;
import com.minovan.www.soap.mssp.contractor.SubstitutionType;
import com.minovan.www.soap.mssp_contractor.MSS_ContractSelectingSignaturePortType;
import com.minovan.www.soap.mssp_contractor.MSS_ContractSelectingStatusQueryPortType;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManagerFactory;
import javax.security.auth.x500.X500Principal;
import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.XMLStringProvider;
import org.apache.axis.deployment.wsdd.WSDDDocument;
import org.apache.axis.deployment.wsdd.WSDDService;
import org.apache.axis.encoding.Base64;
import org.apache.axis.handlers.BasicHandler;
import org.apache.axis.message.SOAPHeaderElement;
import org.apache.axis.transport.http.SimpleAxisServer;
import org.apache.axis.types.NCName;
import org.apache.axis.utils.XMLUtils;
import org.bouncycastle.jce.PKCS7SignedData;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.X509V1CertificateGenerator;
import org.etsi.uri.TS102204.v1_1_2.AdditionalServiceType;
import org.etsi.uri.TS102204.v1_1_2.DataType;
import org.etsi.uri.TS102204.v1_1_2.MSS_ReceiptReqType;
import org.etsi.uri.TS102204.v1_1_2.MSS_ReceiptRespType;
import org.etsi.uri.TS102204.v1_1_2.MSS_SignatureReqType;
import org.etsi.uri.TS102204.v1_1_2.MSS_SignatureRespType;
import org.etsi.uri.TS102204.v1_1_2.MSS_StatusReqType;
import org.etsi.uri.TS102204.v1_1_2.MSS_StatusRespType;
import org.etsi.uri.TS102204.v1_1_2.MeshMemberType;
import org.etsi.uri.TS102204.v1_1_2.MessageAbstractType;
import org.etsi.uri.TS102204.v1_1_2.MessageAbstractTypeAP_Info;
import org.etsi.uri.TS102204.v1_1_2.MessageAbstractTypeMSSP_Info;
import org.etsi.uri.TS102204.v1_1_2.MessagingModeType;
import org.etsi.uri.TS102204.v1_1_2.MobileUserType;
import org.etsi.uri.TS102204.v1_1_2.SignatureType;
import org.etsi.uri.TS102204.v1_1_2.StatusCodeType;
import org.etsi.uri.TS102204.v1_1_2.StatusType;

public class MsspStandIn implements MSS_SignaturePortType, MSS_StatusQueryPortType, MSS_ReceiptPortType,
        MSS_ContractSelectingSignaturePortType, MSS_ContractSelectingStatusQueryPortType {

    private static final String VALIDATE = "http://uri.etsi.org/TS102204/v1.1.2#validate";
    private static final String TRANSPORT = "<deployment xmlns='http://xml.apache.org/axis/wsdd/'"
            + " xmlns:java='http://xml.apache.org/axis/wsdd/providers/java'><transport name='SimpleHTTP'><requestFlow>"
            + "<handler type='java:" + HeaderAcceptor.class.getName() + "'/></requestFlow></transport></deployment>";
    private static final String[] SERVICES = {
        "/com/minovan/www/soap/mssp/deploy.wsdd", "/com/minovan/www/soap/mssp_contractor/deploy.wsdd" };

    private static KeyPair keys;
    private static X509Certificate certificate;
    /** Results of asynchronous client-server requests, by MSSP_TransID. */
    private static final Map<String, Result> results = new ConcurrentHashMap<String, Result>();

    /** What the "user" signed, kept for the status query. */
    private static class Result {
        MobileUserType user;
        SignatureType signature;
        SignedContractType contract;
        int status;
    }

    /** Marks the request's SOAP headers (Roaming, HMSSP) as processed, so mustUnderstand holds. */
    public static class HeaderAcceptor extends BasicHandler {
        public void invoke(MessageContext context) throws AxisFault {
            Message request = context.getRequestMessage();
            if (request == null)
                return;
            for (Object header : request.getSOAPEnvelope().getHeaders()) {
                ((SOAPHeaderElement) header).setProcessed(true);
                System.out.println("header " + ((SOAPHeaderElement) header).getQName());
            }
        }
    }

    /** Usage: MsspStandIn port [keystore password [truststore password]] */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        start(port, arg(args, 1), arg(args, 2), arg(args, 3), arg(args, 4));
        System.out.println("MSSP stand-in: " + (args.length > 1 ? "https" : "http") + "://127.0.0.1:" + port
                + "/axis/services/{MSS_Signature,MSS_StatusPort,MSS_ReceiptPort,"
                + "MSS_ContractSelectingSignature,MSS_ContractSelectingStatusPort}");
        Thread.currentThread().join();
    }

    private static String arg(String[] args, int i) {
        return args.length > i ? args[i] : null;
    }

    /**
     * Starts the stand-in on 127.0.0.1 (port 0 takes a free one). With a keystore it speaks HTTPS,
     * and with a truststore too it asks the client for its certificate.
     */
    public static SimpleAxisServer start(int port, String keystore, String keystorePassword,
            String truststore, String truststorePassword) throws Exception {
        Security.addProvider(new BouncyCastleProvider());
        keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        certificate = selfSigned(keys, "CN=MSSP stand-in");

        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        ServerSocket socket;
        if (keystore == null) {
            socket = new ServerSocket(port, 50, loopback);
        } else {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(load(keystore, keystorePassword), keystorePassword.toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(truststore == null ? null : load(truststore, truststorePassword));
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            SSLServerSocket ssl = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(port, 50, loopback);
            ssl.setNeedClientAuth(truststore != null);
            socket = ssl;
        }
        SimpleAxisServer server = new SimpleAxisServer();
        server.setServerSocket(socket);
        // one Axis engine serves every SimpleAxisServer of the JVM: the first start configures it
        XMLStringProvider config = new XMLStringProvider(TRANSPORT);
        server.setMyConfig(config);
        if (server.getAxisServer().getConfig() == config) {
            for (String wsdd : SERVICES)
                new WSDDDocument(XMLUtils.newDocument(MsspStandIn.class.getResourceAsStream(wsdd))).deploy(config.getDeployment());
            for (WSDDService service : config.getDeployment().getServices())
                service.setParameter("className", MsspStandIn.class.getName());
        }
        server.start(true);
        return server;
    }

    private static KeyStore load(String file, String password) throws Exception {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, password.toCharArray());
        }
        return store;
    }

    /** A self-signed certificate for the key pair, valid for a year. */
    public static X509Certificate selfSigned(KeyPair pair, String dn) throws GeneralSecurityException {
        X509V1CertificateGenerator generator = new X509V1CertificateGenerator();
        X500Principal name = new X500Principal(dn);
        long now = System.currentTimeMillis();
        generator.setSerialNumber(BigInteger.valueOf(now));
        generator.setIssuerDN(name);
        generator.setSubjectDN(name);
        generator.setNotBefore(new Date(now - 60000L));
        generator.setNotAfter(new Date(now + 365L * 24 * 3600 * 1000));
        generator.setPublicKey(pair.getPublic());
        generator.setSignatureAlgorithm("SHA256withRSA");
        return generator.generate(pair.getPrivate(), "BC");
    }

    public MSS_SignatureRespType MSS_Signature(MSS_SignatureReqType request) throws AxisFault {
        return sign(request, new MSS_SignatureRespType(), "MSS_Signature");
    }

    public MSS_ContractSelectingSignatureRespType MSS_ContractSelectingSignature(
            MSS_ContractSelectingSignatureReqType request) throws AxisFault {
        return (MSS_ContractSelectingSignatureRespType) sign(request, new MSS_ContractSelectingSignatureRespType(),
                "MSS_ContractSelectingSignature");
    }

    public MSS_StatusRespType MSS_StatusQuery(MSS_StatusReqType request) throws AxisFault {
        MSS_StatusRespType response = new MSS_StatusRespType();
        answerStatus(request, response, "MSS_StatusQuery");
        return response;
    }

    public MSS_ContractSelectingStatusRespType MSS_ContractSelectingStatusQuery(
            MSS_ContractSelectingStatusReqType request) throws AxisFault {
        MSS_ContractSelectingStatusRespType response = new MSS_ContractSelectingStatusRespType();
        response.setSignedContract(answerStatus(request, response, "MSS_ContractSelectingStatusQuery").contract);
        return response;
    }

    public MSS_ReceiptRespType MSS_Receipt(MSS_ReceiptReqType request) {
        MSS_ReceiptRespType response = new MSS_ReceiptRespType();
        echo(request, response);
        response.setStatus(status(MSS_StatusCodes.REQUEST_OK));
        log("MSS_Receipt", request, request.getMSSP_TransID(), MSS_StatusCodes.REQUEST_OK);
        System.out.println("receipt message: " + (request.getMessage() == null ? null : request.getMessage().get_value()));
        return response;
    }

    /** Signs what the request asks for and answers by its messaging mode. */
    private MSS_SignatureRespType sign(MSS_SignatureReqType request, MSS_SignatureRespType response, String operation)
            throws AxisFault {
        MessageAbstractTypeAP_Info ap = request.getAP_Info();
        DataType data = request.getDataToBeSigned();
        // Only presence is checked, so any AP_ID and AP_PWD pass, whereas an MSSP checks them
        // against the application provider it has registered and answers with a fault when they do
        // not match.
        if (ap == null || ap.getAP_ID() == null || ap.getAP_PWD() == null || ap.getAP_TransID() == null
                || request.getMobileUser() == null || request.getMobileUser().getMSISDN() == null
                || data == null || data.get_value() == null || data.get_value().length() == 0
                || request.getSignatureProfile() == null)
            throw fault(MSS_FaultSubCodes.MISSING_PARAM, "Missing parameter");

        Result result = new Result();
        result.user = request.getMobileUser();
        if (request instanceof MSS_ContractSelectingSignatureReqType) {
            // the user picks the first choice, and its substitutions fill in the data to be signed
            ContractChoiceType choice = ((MSS_ContractSelectingSignatureReqType) request).getContractChoices().getSelection(0);
            String value = data.get_value();
            if (choice.getSubstitution() != null)
                for (SubstitutionType substitution : choice.getSubstitution())
                    value = value.replace(substitution.getTag(), substitution.getReplacement());
            DataType signed = new DataType(value);
            signed.setEncoding(data.getEncoding());
            signed.setMimeType(data.getMimeType());
            result.contract = new SignedContractType(choice.getSelectionID(), signed);
            data = signed;
        }
        // Signs at once with the key pair made in start, with no phone asked and no user approval
        // awaited, whereas an MSSP has the mobile user confirm on the phone and signs with the
        // user's own key.
        result.signature = signature(data, request.getMSS_Format() == null ? MSSFormat.PKCS_7
                : request.getMSS_Format().getMssURI().toString());
        result.status = MSS_StatusCodes.SIGNATURE;
        if (request.getAdditionalServices() != null)
            for (AdditionalServiceType service : request.getAdditionalServices())
                if (VALIDATE.equals(service.getDescription().getMssURI().toString()))
                    result.status = MSS_StatusCodes.VALID_SIGNATURE;

        String msspTransId = "_" + UUID.randomUUID();
        echo(request, response);
        response.setMSSP_TransID(new NCName(msspTransId));
        response.setMobileUser(result.user);
        response.setSignatureProfile(request.getSignatureProfile());
        int status = MSS_StatusCodes.REQUEST_OK;
        if (MessagingModeType.synch.equals(request.getMessagingMode())) {
            status = result.status;
            response.setMSS_Signature(result.signature);
            if (response instanceof MSS_ContractSelectingSignatureRespType)
                ((MSS_ContractSelectingSignatureRespType) response).setSignedContract(result.contract);
        } else if (MessagingModeType.asynchServerServer.equals(request.getMessagingMode())) {
            notifyLater(request, result);
        } else {
            // The kept result is already final, so a later status query gets the finished
            // signature straight away, whereas an MSSP reports the transaction as still
            // outstanding until the user has answered on the phone.
            results.put(msspTransId, result);
        }
        response.setStatus(status(status));
        log(operation, request, response.getMSSP_TransID(), status);
        return response;
    }

    /** Fills a status answer from the kept result of the request's MSSP_TransID. */
    private Result answerStatus(MSS_StatusReqType request, MSS_StatusRespType response, String operation) throws AxisFault {
        Result result = request.getMSSP_TransID() == null ? null : results.get(request.getMSSP_TransID().toString());
        if (result == null)
            throw fault(MSS_FaultSubCodes.WRONG_PARAM, "Unknown MSSP_TransID " + request.getMSSP_TransID());
        echo(request, response);
        response.setMobileUser(result.user);
        response.setMSS_Signature(result.signature);
        response.setStatus(status(result.status));
        log(operation, request, request.getMSSP_TransID(), result.status);
        return result;
    }

    /** A moment after the answer has gone, sends the result to the AP's MSS_Notification at AP_URL. */
    private static void notifyLater(final MSS_SignatureReqType request, final Result result) {
        new Thread() {
            public void run() {
                String url = String.valueOf(request.getAP_Info().getAP_URL());
                try {
                    // A fixed 1.5 second wait takes the place of the time the user would need to
                    // respond, so the notification always follows shortly after the answer rather
                    // than when a user acts.
                    Thread.sleep(1500);
                    MSS_StatusRespType notification = new MSS_StatusRespType();
                    echo(request, notification);
                    notification.setMobileUser(result.user);
                    notification.setMSS_Signature(result.signature);
                    notification.setStatus(status(result.status));
                    MSS_ReceiptReqType receipt = new MSS_NotificationServiceLocator()
                            .getMSS_NotificationPort(new URL(url)).MSS_Notification(notification);
                    System.out.println("MSS_Notification to " + url + " answered with receipt request: MSSP_TransID="
                            + receipt.getMSSP_TransID() + " message="
                            + (receipt.getMessage() == null ? null : receipt.getMessage().get_value()));
                } catch (Exception e) {
                    System.out.println("MSS_Notification to " + url + " failed: " + e);
                }
            }
        }.start();
    }

    /** PKCS#7 signed data for PKCS7 (and other formats); an XML text for PKCS1 and the XML formats. */
    private static SignatureType signature(DataType data, String format) throws AxisFault {
        byte[] bytes = "Base64".equalsIgnoreCase(data.getEncoding()) ? Base64.decode(data.get_value())
                : data.get_value().getBytes(StandardCharsets.UTF_8);
        try {
            byte[] signature;
            if (format.equals(MSSFormat.PKCS_1) || format.equals(MSSFormat.XML_SIGNATURE)
                    || format.equals(MSSFormat.SIMPLE_XML_SIGNATURE)) {
                Signature rsa = Signature.getInstance("SHA1withRSA");
                rsa.initSign(keys.getPrivate());
                rsa.update(bytes);
                signature = ("<Signature><SignatureValue>" + Base64.encode(rsa.sign()) + "</SignatureValue>"
                        + "<X509Certificate>" + Base64.encode(certificate.getEncoded()) + "</X509Certificate></Signature>")
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                PKCS7SignedData pkcs7 = new PKCS7SignedData(keys.getPrivate(), new Certificate[] { certificate }, "SHA1");
                pkcs7.update(bytes, 0, bytes.length);
                signature = pkcs7.getEncoded();
            }
            SignatureType result = new SignatureType();
            result.setBase64Signature(signature);
            return result;
        } catch (GeneralSecurityException e) {
            throw fault(MSS_FaultSubCodes.INTERNAL_ERROR, e.toString());
        }
    }

    /** Copies versions and AP_Info of the request, and sets this MSSP's MSSP_Info. */
    private static void echo(MessageAbstractType request, MessageAbstractType response) {
        response.setMajorVersion(request.getMajorVersion());
        response.setMinorVersion(request.getMinorVersion());
        response.setAP_Info(request.getAP_Info());
        MeshMemberType id = new MeshMemberType();
        id.setDNSName("localhost");
        MessageAbstractTypeMSSP_Info info = new MessageAbstractTypeMSSP_Info();
        info.setMSSP_ID(id);
        info.setInstant(Calendar.getInstance());
        response.setMSSP_Info(info);
    }

    private static StatusType status(int code) {
        StatusCodeType statusCode = new StatusCodeType();
        statusCode.setValue(BigInteger.valueOf(code));
        StatusType status = new StatusType();
        status.setStatusCode(statusCode);
        status.setStatusMessage(MSS_StatusCodes.getErrorMessage(code));
        return status;
    }

    /** A SOAP 1.2 sender fault whose first subcode is the MSS fault code, in the TS 102 204 namespace. */
    private static AxisFault fault(int subCode, String reason) {
        AxisFault fault = new AxisFault(reason);
        fault.setFaultCode(Constants.FAULT_SOAP12_SENDER);
        fault.addFaultSubCode(new QName("http://uri.etsi.org/TS102204/v1.1.2#", String.valueOf(subCode)));
        System.out.println("fault " + subCode + " " + MSS_FaultSubCodes.getErrorMessage(subCode) + ": " + reason);
        return fault;
    }

    private static void log(String operation, MessageAbstractType request, NCName msspTransId, int status) {
        System.out.println(operation + " AP_TransID=" + request.getAP_Info().getAP_TransID()
                + " MSSP_TransID=" + msspTransId + " status=" + status);
    }
}
