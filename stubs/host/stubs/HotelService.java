// Stand-in for the hotel's web service, which can't be had here: answers CallWebService's forms and DownloadTask's image requests from a JSON file of hotel data and the images folder beside it, and keeps what it is sent in memory.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.xml.sax.InputSource;

public final class HotelService {

    private final JsonObject data;
    private final Set<String> images = new HashSet<>();
    private final List<Object> received = new ArrayList<>();
    private final String imagePath;
    private final Path imageFolder;

    private HotelService(JsonObject data, String imagePath, Path imageFolder) {
        this.data = data;
        this.imagePath = imagePath;
        this.imageFolder = imageFolder;
        collectImages(data, "");
    }

    /** Usage: HotelService data.json strings.xml */
    public static void main(String[] args) throws Exception {
        start(args[0], args[1]);
    }

    /** Listens at url_web_service and url_image_download of the strings.xml given (both on one port). */
    public static HttpServer start(String dataFile, String stringsXml) throws Exception {
        XPath xpath = XPathFactory.newInstance().newXPath();
        URL service = new URL(xpath.evaluate("//string[@name='url_web_service']", new InputSource(stringsXml)));
        URL images = new URL(xpath.evaluate("//string[@name='url_image_download']", new InputSource(stringsXml)));
        try (Reader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            HotelService hotel = new HotelService(JsonParser.parseReader(reader).getAsJsonObject(), images.getPath(),
                    Path.of(dataFile).resolveSibling("images"));
            HttpServer server = HttpServer.create(new InetSocketAddress(service.getHost(), service.getPort()), 0);
            server.createContext(service.getPath(), hotel::service);
            server.createContext(images.getPath() + "/", hotel::image);
            server.start();
            return server;
        }
    }

    /** Every string of the data that is a path, and each amenity element under /amenities/. */
    private void collectImages(JsonElement element, String key) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                collectImages(entry.getValue(), entry.getKey());
            }
        } else if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                collectImages(child, key);
            }
        } else if (key.equals("element")) {
            for (String name : element.getAsString().split(",")) {
                images.add("/amenities/" + name);
            }
        } else if (element.getAsString().startsWith("/")) {
            images.add(element.getAsString());
        }
    }

    private synchronized void service(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        String answer;
        if (form.containsKey("shopping_checkout")) {
            answer = order(JsonParser.parseString(form.get("shopping_checkout")).getAsJsonObject());
        } else {
            switch (String.valueOf(form.get("method"))) {
            case "hotel_info":
                answer = ours(form) ? hotelInfo() : "error_code:5001";
                break;
            case "guest_login":
                answer = login(form.get("login"), form.get("password"), ours(form));
                break;
            case "menu_details":
                answer = ours(form) ? menuDetails(form) : "error_code:5001";
                break;
            case "user_request":
                received.add(form);
                answer = confirmation("0", "Your request is received.");
                break;
            case "express_checkout":
                answer = checkout(form);
                break;
            default:
                send(exchange, 400, "unknown method".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(imagePath.length());
        Path file = imageFolder.resolve(path.substring(1));
        if (images.contains(path) && Files.isRegularFile(file)) {
            send(exchange, 200, Files.readAllBytes(file));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** error_code, timestamp, then the JSON pieces, "$$"-joined as FilterResponse splits them */
    private static String pieces(JsonObject... jsons) {
        StringBuilder answer = new StringBuilder("error_code:0$$timestamp:" + System.currentTimeMillis());
        for (JsonObject json : jsons) {
            answer.append("$$").append(json);
        }
        return answer.toString();
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject json = new JsonObject();
        json.add(name, value);
        return json;
    }

    /** whether the request names the hotel of the data */
    private boolean ours(Map<String, String> form) {
        return data.getAsJsonObject("hotel").get("hotel_id").getAsString().equals(form.get("hotel_id"));
    }

    private String hotelInfo() {
        JsonObject hotel = data.getAsJsonObject("hotel");
        JsonObject resources = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : hotel.entrySet()) {
            if (entry.getValue().getAsString().startsWith("/")) {
                resources.add(entry.getKey(), entry.getValue());
            }
        }
        JsonArray updated = new JsonArray();
        updated.add(resources);
        return pieces(wrap("params", hotel), wrap("updated_resources", updated));
    }

    private JsonObject guest(String key, String value) {
        for (JsonElement guest : data.getAsJsonArray("guests")) {
            if (guest.getAsJsonObject().get(key).getAsString().equals(value)) {
                return guest.getAsJsonObject();
            }
        }
        return null;
    }

    private String login(String login, String password, boolean ourHotel) {
        JsonObject guest = guest("login", login);
        if (guest == null || !guest.get("password").getAsString().equals(password) || !ourHotel) {
            JsonObject refused = new JsonObject();
            refused.addProperty("error_code", "4001");
            refused.addProperty("error_message", "The login or the password is wrong.");
            return refused.toString();
        }
        JsonObject param = guest.deepCopy();
        param.remove("login");
        param.remove("password");
        return answer("0", param);
    }

    private JsonObject menu(String menuId, String requestType) {
        for (JsonElement menu : data.getAsJsonArray("menus")) {
            JsonObject json = menu.getAsJsonObject();
            if (json.get("menu_id").getAsString().equals(menuId) && json.get("request_type").getAsString().equals(requestType)) {
                return json;
            }
        }
        return null;
    }

    /** the menu and the resources changed after the timestamp (or the bundle's ziptimestamp) sent */
    private String menuDetails(Map<String, String> form) {
        JsonObject menu = menu(form.get("menu_id"), form.get("request_type"));
        if (menu == null) {
            return "error_code:5001";
        }
        String since = form.getOrDefault("timestamp", form.get("ziptimestamp"));
        long after = since == null || since.isEmpty() ? 0 : Long.parseLong(since);
        JsonArray updated = new JsonArray();
        for (String list : new String[] { "items", "templates" }) {
            for (JsonElement resource : menu.has(list) ? menu.getAsJsonArray(list) : new JsonArray()) {
                if (resource.getAsJsonObject().get("updated").getAsLong() > after) {
                    JsonObject changed = resource.getAsJsonObject().deepCopy();
                    changed.remove("name");
                    changed.remove("price");
                    changed.remove("updated");
                    updated.add(changed);
                }
            }
        }
        return pieces(wrap("params", menu), wrap("updated_resources", updated));
    }

    private String checkout(Map<String, String> form) {
        JsonObject guest = guest("guest_id", form.get("guest_id"));
        if (guest == null) {
            return "{\"error_code\":\"5001\"}";
        }
        guest.addProperty("is_checkout", "1");
        received.add(form);
        return confirmation("0", "The checkout of room " + guest.get("room_number").getAsString() + " at "
                + form.get("checkout_time") + " is confirmed.");
    }

    /** totals the cart from the menu's prices */
    private String order(JsonObject cart) {
        JsonObject menu = menu(cart.get("menu_id").getAsString(), cart.get("request_type").getAsString());
        double total = 0;
        for (JsonElement line : cart.getAsJsonArray("params")) {
            String itemId = line.getAsJsonObject().get("item_id").getAsString();
            for (JsonElement item : menu.getAsJsonArray("items")) {
                if (item.getAsJsonObject().get("item_id").getAsString().equals(itemId)) {
                    total += item.getAsJsonObject().get("price").getAsDouble() * line.getAsJsonObject().get("quantity").getAsInt();
                }
            }
        }
        received.add(cart);
        return confirmation("0", String.format(Locale.ROOT, "Your order is placed: total %.2f %s.", total,
                data.getAsJsonObject("hotel").get("currency").getAsString()));
    }

    private String confirmation(String errorCode, String notification) {
        JsonObject param = new JsonObject();
        param.addProperty("trn_id", "TRN" + (received.size() + 1000));
        param.addProperty("notification_detail", notification);
        return answer(errorCode, param);
    }

    private static String answer(String errorCode, JsonObject param) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", errorCode);
        JsonArray params = new JsonArray();
        params.add(param);
        answer.add("params", params);
        return answer.toString();
    }
}
