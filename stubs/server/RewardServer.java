// Stand-in for the app's server (petmaster3.php), which can't be had here: a JDK HttpServer on
// 127.0.0.1 with its rewards in a JSON data file. A POST body is the Base64 of
// {"method_name": ...}; get_latest answers {"NEWS_APP": [every item]}, get_single_news with
// news_id answers {"NEWS_APP": [that item]} and counts the view (news_views + 1).
// Start: java -cp "target/classes:$(cat target/cp.txt)" server.RewardServer PORT [DATA_FILE]
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

public class RewardServer {

    public static HttpServer start(int port, Path data) throws IOException {
        JsonArray rewards = JsonParser.parseString(Files.readString(data)).getAsJsonArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            JsonObject answer = null;
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII);
                JsonObject request = JsonParser.parseString(
                        new String(Base64.getDecoder().decode(body.trim()), StandardCharsets.UTF_8)).getAsJsonObject();
                answer = answer(rewards, request);
            } catch (RuntimeException e) {
                // A body that is not Base64 of a JSON object gets a 400 below.
            }
            reply(exchange, answer == null ? 400 : 200, answer == null ? "{}" : answer.toString());
        });
        server.start();
        return server;
    }

    private static JsonObject answer(JsonArray rewards, JsonObject request) {
        JsonArray items = new JsonArray();
        switch (request.get("method_name").getAsString()) {
            case "get_latest":
                items = rewards;
                break;
            case "get_single_news":
                String id = request.get("news_id").getAsString();
                for (JsonElement element : rewards) {
                    JsonObject item = element.getAsJsonObject();
                    if (item.get("id").getAsString().equals(id)) {
                        item.addProperty("news_views", item.get("news_views").getAsInt() + 1);
                        items.add(item);
                    }
                }
                if (items.isEmpty()) {
                    return null;
                }
                break;
            default:
                return null;
        }
        JsonObject answer = new JsonObject();
        answer.add("NEWS_APP", items);
        return answer;
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Path.of(args.length > 1 ? args[1] : "stubs/server/rewards.json"));
        System.out.println("Reward server on http://127.0.0.1:" + args[0] + "/");
    }
}
