// Stand-in for the "more apps" web server the home screen reads its app list from (a remote
// service, not reachable here): a small local HTTP server on 127.0.0.1, JDK only.
// GET /appsserv/check.php answers the list in apps.json (class-path resource
// /appsserver/apps.json), with each "{base}" replaced by this server's http://127.0.0.1:<port>.
// GET /logo/<n>.png (n = 1..3) answers a small solid-colour PNG made in code. Anything else: 404.
package appsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public final class AppsServer {
    private static final String APPS_PATH = "/appsserv/check.php";
    private static final String LOGO_PREFIX = "/logo/";
    private static final int[] LOGO_COLOURS = {0xE53935, 0x43A047, 0x1E88E5};
    private static final int LOGO_SIZE = 48;

    private final HttpServer server;
    private final String base;
    private final byte[] appsJson;

    private AppsServer(HttpServer server, String appsJsonTemplate) {
        this.server = server;
        this.base = "http://127.0.0.1:" + server.getAddress().getPort();
        this.appsJson = appsJsonTemplate.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
    }

    /** Starts a server on 127.0.0.1 at the given port; 0 picks a free port. */
    public static AppsServer start(int port) throws IOException {
        String appsJsonTemplate = readAppsJson();
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpServer server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        AppsServer appsServer = new AppsServer(server, appsJsonTemplate);
        server.createContext("/", appsServer::handle);
        server.start();
        return appsServer;
    }

    /** The address of the app list, e.g. http://127.0.0.1:12345/appsserv/check.php */
    public String url() {
        return base + APPS_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain; charset=utf-8",
                        "method not allowed".getBytes(StandardCharsets.UTF_8));
            } else if (APPS_PATH.equals(path)) {
                send(exchange, 200, "application/json; charset=utf-8", appsJson);
            } else if (logoNumber(path) > 0) {
                send(exchange, 200, "image/png", logoPng(LOGO_COLOURS[logoNumber(path) - 1]));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8",
                        "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** 1..3 for /logo/1.png to /logo/3.png, otherwise 0. */
    private static int logoNumber(String path) {
        for (int n = 1; n <= LOGO_COLOURS.length; n++) {
            if (path.equals(LOGO_PREFIX + n + ".png")) {
                return n;
            }
        }
        return 0;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] logoPng(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(LOGO_SIZE, LOGO_SIZE, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < LOGO_SIZE; y++) {
            for (int x = 0; x < LOGO_SIZE; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    private static String readAppsJson() {
        try (InputStream in = AppsServer.class.getResourceAsStream("/appsserver/apps.json")) {
            if (in == null) {
                throw new IllegalStateException(
                        "appsserver/apps.json is not on the class path (stubs/ must be a resource directory)");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read appsserver/apps.json", e);
        }
    }
}
