/*
 * Stand-in for the rhymes API server and the thumbnail host, which can't be reached from here.
 * It answers on 127.0.0.1 (port 80, or the first argument):
 *   GET /api/index.php?action=getEnglishRhymesList  (and getHindiRhymesList)
 *       {"data":[{"title":...,"videoID":...},...]} built from english.tsv or hindi.tsv
 *   GET /vi/<videoID>/0.jpg  a plain solid-colour JPEG for an id that a list holds, else 404
 * Data files: lines of "videoID<TAB>title", read from the second argument (default stubs/server).
 * Run from the project's root: java stubs/server/RhymesApiServer.java
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Answers list and thumbnail requests through the JDK's built-in HTTP server, with dataDir set
 * once in main before the server starts. Both handlers reread the TSV files on every request, so
 * edited lists take effect without a restart. Lines lacking a tab are left out of the JSON, and a
 * thumbnail is served only for an id that begins some line, followed by a tab.
 */
public class RhymesApiServer {
	private static final Pattern THUMBNAIL = Pattern.compile("/vi/([^/]+)/0\\.jpg");
	private static Path dataDir;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		dataDir = Path.of(args.length > 1 ? args[1] : "stubs/server");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/index.php", RhymesApiServer::list);
		server.createContext("/vi/", RhymesApiServer::thumbnail);
		server.start();
		System.out.println("Rhymes API stand-in on 127.0.0.1:" + port);
	}

	private static Path listFile(String action) {
		if ("getEnglishRhymesList".equals(action)) return dataDir.resolve("english.tsv");
		if ("getHindiRhymesList".equals(action)) return dataDir.resolve("hindi.tsv");
		return null;
	}

	private static void list(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		Path file = listFile(query != null && query.startsWith("action=") ? query.substring(7) : null);
		if (file == null) {
			send(exchange, 404, "text/plain", "unknown action".getBytes(StandardCharsets.UTF_8));
			return;
		}
		StringBuilder json = new StringBuilder("{\"data\":[");
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			String[] entry = line.split("\t", 2);
			if (entry.length < 2) continue;
			if (json.charAt(json.length() - 1) == '}') json.append(',');
			json.append("{\"title\":\"").append(quote(entry[1]))
					.append("\",\"videoID\":\"").append(quote(entry[0])).append("\"}");
		}
		json.append("]}");
		send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void thumbnail(HttpExchange exchange) throws IOException {
		Matcher m = THUMBNAIL.matcher(exchange.getRequestURI().getPath());
		if (!m.matches() || !listed(m.group(1))) {
			send(exchange, 404, "text/plain", "no such video".getBytes(StandardCharsets.UTF_8));
			return;
		}
		BufferedImage image = new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((m.group(1).hashCode() & 0xff) / 255f, 0.6f, 0.8f));
		g.fillRect(0, 0, 480, 360);
		g.dispose();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", jpeg);
		send(exchange, 200, "image/jpeg", jpeg.toByteArray());
	}

	private static boolean listed(String videoId) throws IOException {
		for (String action : new String[] {"getEnglishRhymesList", "getHindiRhymesList"}) {
			List<String> lines = Files.readAllLines(listFile(action), StandardCharsets.UTF_8);
			for (String line : lines) {
				if (line.startsWith(videoId + "\t")) return true;
			}
		}
		return false;
	}

	private static String quote(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
