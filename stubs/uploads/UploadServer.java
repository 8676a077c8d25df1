package uploads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the upload server (perdeca.php), which no machine here can reach. It takes the
 * form-encoded POST of name, data and email that Uploader sends and passes the session on by
 * e-mail as the real server does, here by writing it to <outbox>/<name>.txt headed "To: <email>".
 * Run: java -cp target/classes uploads.UploadServer <port> <outbox>
 */
public class UploadServer {
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    public static HttpServer start(int port, final File outbox) throws IOException {
        outbox.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/perdeca.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = new HashMap<String, String>();
                for (String field : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                    String[] pair = field.split("=", 2);
                    form.put(URLDecoder.decode(pair[0], "UTF-8"), pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
                }
                String name = form.get("name");
                String email = form.get("email");
                int status = 200;
                String answer = "Session " + name + " sent to " + email + "\n";
                if (name == null || name.isEmpty()) {
                    status = 400;
                    answer = "No session name\n";
                } else {
                    Files.write(new File(outbox, name + ".txt").toPath(), ("To: " + email + "\n\n" + form.get("data")).getBytes("UTF-8"));
                }
                byte[] body = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(status, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }
}
