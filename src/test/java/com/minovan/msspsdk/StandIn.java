package com.minovan.msspsdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.concurrent.Callable;

import standin.MsspStandIn;

/** The MSSP stand-in, started once per test JVM on a free loopback port, and helpers around it. */
public class StandIn {
    private static String base;

    public static synchronized String url(String service) throws Exception {
        if (base == null)
            base = "http://127.0.0.1:" + MsspStandIn.start(0, null, null, null, null).getServerSocket().getLocalPort()
                    + "/axis/services/";
        return base + service;
    }

    public static <T extends MSS_SignatureRequest> T signatureRequest(T request) throws Exception {
        request.setDefaultParameters("http://ap.example/ap", "secret", "_" + System.nanoTime(), "358401234567",
                "http://mssp.example/profile", "Sign this");
        request.setValidating();
        return request;
    }

    /** A contract-selecting request with two choices; the first fills in [METHOD]. */
    public static <T extends MSS_ContractorSelectingSignatureRequest> T contractRequest(T request) throws Exception {
        MSS_ContractChoice card = new MSS_ContractChoice("Card", "card");
        card.addSubstitution("[METHOD]", "VISA");
        request.setDefaultParameters("http://ap.example/ap", "secret", "_" + System.nanoTime(), "358401234567",
                "http://mssp.example/profile", "Pay with [METHOD]",
                new MSS_ContractChoice[] { card, new MSS_ContractChoice("Invoice", "invoice") });
        request.setValidating();
        return request;
    }

    /** Runs the call and returns everything printed meanwhile, the stand-in's lines included. */
    public static String output(Callable<?> call) throws Exception {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            call.call();
            Thread.sleep(200);
        } finally {
            System.setOut(original);
        }
        original.print(out);
        return out.toString();
    }

    /** Writes the properties text to a file in the given folder. */
    public static String propertiesFile(File folder, String name, String text) throws IOException {
        File file = new File(folder, name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file.getPath();
    }
}
