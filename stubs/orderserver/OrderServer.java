// Stand-in for the shop's order server at BaseUrl (not the real server): runs on 127.0.0.1 only.
package orderserver;

import com.galdevia.beautiful_photos.BaseUrl;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Issues one signed link per image name, keeps what is put on those links, records each order and
 * each registered device. One server per JVM: the app copies BaseUrl.signedUrl into a constant.
 */
public class OrderServer {

    private static OrderServer instance;

    /** Uploaded images by file name. */
    public final Map<String, byte[]> images = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
    /** Order bodies received by update_user_order_details/, as JSON text. */
    public final List<String> orders = Collections.synchronizedList(new ArrayList<String>());
    /** DEVICE-TOKEN headers received by register_device/. */
    public final List<String> devices = Collections.synchronizedList(new ArrayList<String>());
    /** When set, the signed links answer 403 and keep nothing. */
    public volatile boolean refuseUploads;
    /** When set, get_signed_url/ answers this text instead of the links. */
    public volatile String linksReply;
    /** This many next orders are answered with status 500 and not recorded. */
    public volatile int refuseOrders;

    private final HttpServer server;
    private final String base;
    private int nextId = 1;

    private OrderServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts the one server of this JVM if need be and points BaseUrl at it. */
    public static synchronized OrderServer startAndPointApp() {
        if (instance == null) {
            try {
                instance = new OrderServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        BaseUrl.signedUrl = instance.base + "get_signed_url/";
        BaseUrl.orderUrl = instance.base + "update_user_order_details/";
        BaseUrl.notificationURL = instance.base + "register_device/";
        return instance;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        if (path.equals("/get_signed_url/")) {
            JsonElement names = JsonParser.parseString(new String(body, StandardCharsets.UTF_8))
                    .getAsJsonObject().get("image_list");
            List<Map<String, String>> links = new ArrayList<>();
            for (int i = 0; i < names.getAsJsonArray().size(); i++) {
                Map<String, String> link = new LinkedHashMap<>();
                int id;
                synchronized (this) {
                    id = nextId++;
                }
                link.put(String.valueOf(i), base + "upload/" + id + "/" + names.getAsJsonArray().get(i).getAsString());
                link.put("id", String.valueOf(id));
                links.add(link);
            }
            reply(ex, 200, linksReply != null ? linksReply : new Gson().toJson(links));
        } else if (path.startsWith("/upload/")) {
            if (refuseUploads) {
                reply(ex, 403, "refused");
                return;
            }
            images.put(path.substring(path.lastIndexOf('/') + 1), body);
            reply(ex, 200, "");
        } else if (path.equals("/update_user_order_details/") && refuseOrders > 0) {
            refuseOrders--;
            reply(ex, 200, "{\"status\":500}");
        } else if (path.equals("/update_user_order_details/")) {
            orders.add(new String(body, StandardCharsets.UTF_8));
            reply(ex, 200, "{\"status\":200}");
        } else if (path.equals("/register_device/")) {
            devices.add(ex.getRequestHeaders().getFirst("DEVICE-TOKEN"));
            reply(ex, 200, "{\"status\":200}");
        } else {
            reply(ex, 404, "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
