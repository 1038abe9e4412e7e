// Stand-in for the payment gateway and the merchant's pages that BillingShippingActivity names (not the real gateway): runs on 127.0.0.1 only and answers unpaid.
package paymentgateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * Serves its RSA public key at /merchant/GetRSA.php, takes the encrypted request at the gateway's
 * /transaction/initTrans (or /transaction/cancel, the payer cancelling) and redirects to the merchant's
 * /merchant/ccavResponseHandler.php, whose page names the order's status. The app reaches it through the
 * JVM's http proxy setting, so the URLs in the app stay.
 */
public class PaymentGateway {

    private static PaymentGateway instance;
    private static volatile boolean paid;
    /** The amount read from the last request the gateway decrypted. */
    public static volatile String lastAmount;

    private final HttpServer server;
    private final KeyPair keys;
    private final Map<String, String> statusByOrder = new ConcurrentHashMap<>();

    private PaymentGateway() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the one gateway of this JVM if need be, answering unpaid, and points the app's http at it; returns its port. */
    public static synchronized int startAndPointApp() {
        if (instance == null) {
            try {
                instance = new PaymentGateway();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        paid = false;
        lastAmount = null;
        int port = instance.server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    /** For a test only: the next payments are answered as paid. */
    public static void answerPaidForTest() {
        paid = true;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> form = parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        if (path.equals("/merchant/GetRSA.php")) {
            answer(ex, 200, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        } else if (path.equals("/transaction/initTrans") || path.equals("/transaction/cancel")) {
            boolean cancel = path.equals("/transaction/cancel");
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
                String plain = new String(cipher.doFinal(Base64.getDecoder().decode(form.get("enc_val"))), StandardCharsets.UTF_8);
                lastAmount = parse(plain).get("amount");
            } catch (Exception e) {
                answer(ex, 400, "Bad request");
                return;
            }
            String orderId = form.get("order_id");
            statusByOrder.put(orderId, cancel ? "Aborted" : paid ? "Success" : "Failure");
            ex.getResponseHeaders().set("Location", form.get(cancel ? "cancel_url" : "redirect_url") + "?order_id=" + orderId);
            answer(ex, 303, "");
        } else if (path.equals("/merchant/ccavResponseHandler.php")) {
            String query = ex.getRequestURI().getRawQuery();
            String status = statusByOrder.getOrDefault(parse(query == null ? "" : query).get("order_id"), "Failure");
            answer(ex, 200, "<html><head><title>Payment</title></head><body><h3>Order status: " + status + "</h3></body></html>");
        } else {
            answer(ex, 404, "Not found");
        }
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void answer(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
