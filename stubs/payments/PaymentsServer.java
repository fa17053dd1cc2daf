// Stand-in for the payments server that redeem posts payouts to, which can't be had here.
// An HTTP server on 127.0.0.1 answering POST /index.php/paymentprocess/PostData with {"Id": "<new id>"};
// it keeps and prints the form fields it was sent. It speaks plain HTTP, so the app's https request reaches
// it only when handed on, as RedeemTest does. Start: java -cp target/classes payments.PaymentsServer [port]
package payments;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PaymentsServer {
    public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private int lastId;

    public PaymentsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/index.php/paymentprocess/PostData", exchange -> {
            Map<String, String> form = new LinkedHashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] field = pair.split("=", 2);
                form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                        field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
            }
            String id = String.valueOf(++lastId);
            received.add(form);
            System.out.println("payout " + id + ": " + form);
            byte[] answer = ("{\"Id\": \"" + id + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PaymentsServer server = new PaymentsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("payments stand-in on 127.0.0.1:" + server.getPort());
    }
}
