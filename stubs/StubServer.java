/*
 * Stand-in for the app's server: a small working replacement, for local runs and tests, of the
 * four endpoints in ApiUtils. It listens on localhost (ApiUtils.BASE_URL), keeps its users in
 * memory, seeded from stubs/users.csv, and prints what the real server would send by SMS.
 * Start it from the project's root: java stubs/StubServer.java
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class StubServer {
    public static final int PORT = 8765;

    /** Users by user_id, each a map of the columns of users.csv. */
    public final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    /** Payments recorded by add_payment_record, each the form that was sent. */
    public final List<Map<String, String>> payments = Collections.synchronizedList(new ArrayList<>());
    /** OTP sessions: the token handed out by user_send_otp, with its mobile number and OTP. */
    public final Map<String, String[]> otpSessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        start(PORT, Path.of("stubs", "users.csv"));
        System.out.println("Stub server on http://localhost:" + PORT + "/api/");
    }

    public static StubServer start(int port, Path usersFile) throws IOException {
        StubServer stub = new StubServer();
        List<String> lines = Files.readAllLines(usersFile);
        String[] columns = lines.get(0).split(",");
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split(",", -1);
            Map<String, String> user = new HashMap<>();
            for (int i = 0; i < columns.length; i++) {
                user.put(columns[i], values[i]);
            }
            stub.users.put(user.get("user_id"), user);
        }
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        stub.server.createContext("/api/user_details", exchange -> stub.answer(exchange, stub::userDetails));
        stub.server.createContext("/api/user_block", exchange -> stub.answer(exchange, stub::updateUser));
        stub.server.createContext("/api/user_send_otp", exchange -> stub.answer(exchange, stub::sendOtp));
        stub.server.createContext("/api/add_payment_record", exchange -> stub.answer(exchange, stub::addPayment));
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    private String userDetails(Map<String, String> form) {
        Map<String, String> user = users.get(String.valueOf(form.get("user_id")));
        if (user == null) {
            return json(false, "User not found", null);
        }
        return json(true, "User details", "{\"mpin\":" + quote(user.get("mpin"))
                + ",\"balance\":" + quote(user.get("balance"))
                + ",\"password\":" + quote(user.get("password"))
                + ",\"userName\":" + quote(user.get("user_name"))
                + ",\"mobileNo\":" + quote(user.get("mobile_no")) + "}");
    }

    private String updateUser(Map<String, String> form) {
        Map<String, String> user = users.get(String.valueOf(form.get("user_id")));
        if (user == null) {
            return json(false, "User not found", null);
        }
        user.put("mpin", form.get("mpin"));
        user.put("balance", form.get("Balance"));
        user.put("user_name", form.get("username"));
        user.put("mobile_no", form.get("mobile_no"));
        user.put("password", form.get("password"));
        return json(true, "User updated successfully", null);
    }

    private String sendOtp(Map<String, String> form) {
        String mobile = form.get("mobile_no");
        for (Map<String, String> user : users.values()) {
            if (user.get("mobile_no").equals(mobile)) {
                String otp = String.format("%06d", random.nextInt(1_000_000));
                String token = UUID.randomUUID().toString();
                otpSessions.put(token, new String[]{mobile, otp});
                System.out.println("SMS to " + mobile + ": Hey, Your OTP is " + otp);
                return json(true, "OTP sent", "{\"details\":" + quote(token) + "}");
            }
        }
        return json(false, "Mobile number is not registered", null);
    }

    private String addPayment(Map<String, String> form) {
        payments.add(form);
        System.out.println("Payment recorded: " + form);
        return json(true, "Payment recorded", null);
    }

    private void answer(HttpExchange exchange, Function<Map<String, String>, String> handler) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        byte[] body = handler.apply(form).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String json(boolean status, String message, String data) {
        return "{\"status\":" + status + ",\"message\":" + quote(message) + (data == null ? "" : ",\"data\":" + data) + "}";
    }

    private static String quote(String value) {
        return value == null ? "null" : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
