package localserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the HTTP side of the app's community server, search server and tag server (one server answers all
 * three): a small HTTP/1.1 server on a plain socket that answers each GET or POST with CommunityState.handle. It takes
 * the request lines the app sends as they are: user text unencoded, user ids joined with "|".
 */
public final class HttpApi {
    /** Sees each call first: answers it with the body it returns (200), or lets the state answer (null). */
    public interface Hook {
        String answer(String api, Map<String, String> params);
    }

    private final CommunityState state;
    private final Hook hook;
    private final ServerSocket socket;

    public HttpApi(CommunityState state, int port, Hook hook) throws IOException {
        this.state = state;
        this.hook = hook;
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::serve, "community-http");
        accept.setDaemon(true);
        accept.start();
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void close() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread one = new Thread(() -> answer(client), "community-http-call");
                one.setDaemon(true);
                one.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                bytes.write(b);
            }
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    static void parse(String query, Map<String, String> into) {
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // a "%" of the user's text, sent as it is
            }
            into.put(eq < 0 ? pair : pair.substring(0, eq), value);
        }
    }

    private void answer(Socket client) {
        try (client) {
            InputStream in = client.getInputStream();
            String request = line(in);
            int first = request.indexOf(' ');
            int last = request.lastIndexOf(" HTTP/");
            if (first < 0 || last <= first) {
                return;
            }
            // the target may hold spaces of unencoded user text
            String target = request.substring(first + 1, last);
            int length = 0;
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            Map<String, String> params = new LinkedHashMap<>();
            int mark = target.indexOf('?');
            String path = mark < 0 ? target : target.substring(0, mark);
            if (mark >= 0) {
                parse(target.substring(mark + 1), params);
            }
            if (length > 0) {
                parse(new String(in.readNBytes(length), StandardCharsets.UTF_8), params);
            }
            String api = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
            int status = 200;
            String body = hook == null ? null : hook.answer(api, params);
            if (body == null) {
                try {
                    body = state.handle(api, params);
                } catch (CommunityState.Refused refused) {
                    status = refused.status;
                    body = "{\"code\":" + refused.code + ",\"message\":\"" + refused.getMessage().replace("\"", "'") + "\"}";
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                    body = "{\"code\":500}";
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = client.getOutputStream();
            out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Refused") + "\r\nContent-Type: application/json; charset=utf-8"
                    + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
