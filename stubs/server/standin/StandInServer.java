/*
 * Stand-in for the app's two servers, which can't be had here: its own script (Constants'
 * setupDataUrl, newsUrl, commentsUrl and notificationUrl) and the house-ads server
 * (Constants.adsUrl). It takes the same form-encoded POSTs with an "action" field and answers in
 * the shape the app parses, from the data file named by the system property standin.data
 * (stubs/standin-data.json by default). Votes and push registrations are kept, and so is every
 * form the app sends. A GET of an image address that the data names answers a small PNG of a
 * colour of its own. The data names addresses relative to the server ("/images/..."); the replies
 * make them whole with the server's own local address.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

	private final HttpServer server;
	private final JSONObject data;
	private final String rawData;
	/** Every form the app has posted, in order. */
	public final List<Map<String, String>> received = Collections
			.synchronizedList(new ArrayList<Map<String, String>>());
	/** The push ids registered through gcmRegistration. */
	public final List<String> registeredIds = Collections.synchronizedList(new ArrayList<String>());

	public StandInServer() throws IOException, JSONException {
		rawData = new String(Files.readAllBytes(Paths.get(System.getProperty("standin.data",
				"stubs/standin-data.json"))), StandardCharsets.UTF_8);
		data = new JSONObject(rawData);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The server's own address, e.g. http://127.0.0.1:40123 */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The address to give Constants' settings. */
	public String scriptUrl() {
		return baseUrl() + "/base_controller_new.php";
	}

	public void stop() {
		server.stop(0);
	}

	/** The data file's content now, votes included, with whole addresses. */
	public synchronized JSONArray table(String name) throws JSONException {
		return (JSONArray) whole(data.getJSONArray(name));
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			if (exchange.getRequestMethod().equals("GET")) {
				String path = exchange.getRequestURI().getPath();
				if (path.endsWith(".png") && rawData.contains("\"" + path + "\"")) {
					send(exchange, 200, "image/png", png(path));
				} else {
					send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
				}
				return;
			}
			Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8));
			received.add(form);
			String reply = answer(form).toString();
			send(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private synchronized JSONObject answer(Map<String, String> form) throws JSONException {
		String action = String.valueOf(form.get("action"));
		JSONObject responseData = new JSONObject();
		switch (action) {
		case "getAllData":
			responseData.put("Version", data.getJSONArray("Version"));
			for (String name : new String[] { "Teams", "Schedules", "Groups", "Locations",
					"Tournaments", "Players", "Points" }) {
				responseData.put(name, rowsOf(name, form));
			}
			break;
		case "getPolls":
			responseData.put("Polls", rowsOf("Polls", form));
			break;
		case "postVote": {
			JSONObject poll = find("Polls", "question_id", form.get("question_id"));
			String option = null;
			for (String letter : new String[] { "a", "b", "c", "d" }) {
				if (poll != null && poll.getString("option_" + letter).equals(form.get("option_value"))) {
					option = "option_" + letter + "_count";
				}
			}
			if (option == null) {
				return status("failure", "No such question or option", null);
			}
			poll.put(option, String.valueOf(Integer.parseInt(poll.getString(option)) + 1));
			responseData.put("Polls", new JSONArray().put(poll));
			return status("success", "Thank you for your vote", responseData);
		}
		case "getNews":
			responseData.put("News", rowsOf("News", form));
			break;
		case "getComments": {
			if (find("News", "news_id", form.get("news_id")) == null) {
				return status("failure", "No such news item", null);
			}
			JSONArray comments = new JSONArray();
			JSONArray all = data.getJSONArray("Comments");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getString("news_id").equals(form.get("news_id"))) {
					comments.put(all.getJSONObject(i));
				}
			}
			responseData.put("Comments", comments);
			break;
		}
		case "gcmRegistration":
			registeredIds.add(form.get("gcm_reg_id"));
			break;
		case "getAppAds": {
			JSONArray ads = new JSONArray();
			JSONArray all = data.getJSONArray("Ads");
			for (int i = 0; i < all.length(); i++) {
				if (!all.getJSONObject(i).getString("certificate").equals(form.get("certificate"))) {
					ads.put(all.getJSONObject(i));
				}
			}
			responseData.put("Ads", ads);
			break;
		}
		default:
			return status("failure", "Unknown action " + action, null);
		}
		return status("success", "", responseData);
	}

	private JSONObject status(String status, String message, JSONObject responseData)
			throws JSONException {
		JSONObject reply = new JSONObject();
		reply.put("ResponseStatus", new JSONObject().put("status", status).put("message", message));
		if (responseData != null) {
			reply.put("ResponseData", whole(responseData));
		}
		return reply;
	}

	/** The rows of a table that belong to the asked tournament and game, where a row names them. */
	private JSONArray rowsOf(String name, Map<String, String> form) throws JSONException {
		JSONArray rows = new JSONArray();
		JSONArray all = data.getJSONArray(name);
		for (int i = 0; i < all.length(); i++) {
			JSONObject row = all.getJSONObject(i);
			boolean keep = true;
			for (Iterator<String> keys = row.keys(); keys.hasNext();) {
				String key = keys.next();
				if (key.endsWith("tournament_id") && form.containsKey("team_tournament_id")) {
					keep &= row.getString(key).equals(form.get("team_tournament_id"));
				} else if (key.endsWith("game_id") && form.containsKey("team_game_id")) {
					keep &= row.getString(key).equals(form.get("team_game_id"));
				}
			}
			if (keep) {
				rows.put(row);
			}
		}
		return rows;
	}

	private JSONObject find(String name, String key, String value) throws JSONException {
		JSONArray all = data.getJSONArray(name);
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString(key).equals(value)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	/** A copy in which every address relative to the server ("/...") is made whole. */
	private Object whole(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject copy = new JSONObject();
			for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext();) {
				String key = keys.next();
				copy.put(key, whole(((JSONObject) value).get(key)));
			}
			return copy;
		}
		if (value instanceof JSONArray) {
			JSONArray copy = new JSONArray();
			for (int i = 0; i < ((JSONArray) value).length(); i++) {
				copy.put(whole(((JSONArray) value).get(i)));
			}
			return copy;
		}
		if (value instanceof String && ((String) value).startsWith("/")) {
			return baseUrl() + value;
		}
		return value;
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	/** A 16 x 16 PNG of one colour, its hue taken from the image's path. */
	private static byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.7f, 0.8f);
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}
}
