/*
 * A stand-in for the ad server and the other servers the SDK calls (tracking, VAST, media,
 * pictures, two-part expand pages), not the real ones. It listens on 127.0.0.1 only, on a free
 * port, speaks TLS with the certificate in standin.p12 beside this file (trusted by the run
 * through start()), builds each answer from the request, and records and prints every request it
 * gets.
 *
 *     StandInServer server = StandInServer.start();
 *     AdServerConfig.host = server.getHost();          // "127.0.0.1:PORT"
 *     server.route("/config/", request -> StandInServer.Reply.json("{...}"));
 *     ... server.getRequests() ... server.stop();
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class StandInServer {

	/** Master tags the ad route knows; any other tag gets an error_message answer. */
	public static final int TAG_INLINE = 1001;
	public static final int TAG_INTERSTITIAL = 1002;
	public static final int TAG_VIDEO = 1003;
	public static final int TAG_VIDEO_WRAPPER = 1004;
	/** A tag whose ad call ends in HTTP 500. */
	public static final int TAG_SERVER_ERROR = 1500;
	/** Bidding placements whose answer comes after 11 s, or is not JSON. */
	public static final String BID_PLACEMENT_SLOW = "9001";
	public static final String BID_PLACEMENT_MALFORMED = "9002";

	static final String PASSWORD = "standin";

	/** One request as the server got it. */
	public static class Recorded {
		public final String method;
		public final String path;
		public final String query;
		public final Map<String, List<String>> headers;
		public final String body;

		Recorded(String method, String path, String query, Map<String, List<String>> headers, String body) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.headers = headers;
			this.body = body;
		}

		public String header(String name) {
			List<String> values = headers.get(name);
			return values == null || values.isEmpty() ? null : values.get(0);
		}

		@Override
		public String toString() {
			return method + " " + path + (query != null ? "?" + query : "") + (body.isEmpty() ? "" : " " + body);
		}
	}

	/** What a route answers. */
	public static class Reply {
		final int status;
		final String contentType;
		final byte[] body;

		public Reply(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		public static Reply text(int status, String contentType, String body) {
			return new Reply(status, contentType, body.getBytes(StandardCharsets.UTF_8));
		}

		public static Reply json(String body) {
			return text(200, "application/json", body);
		}

		public static Reply xml(String body) {
			return text(200, "application/xml", body);
		}
	}

	public interface Route {
		Reply answer(Recorded request) throws IOException;
	}

	private final HttpsServer https;
	private final HttpServer http;
	private final ExecutorService executor = Executors.newFixedThreadPool(4);
	private final TreeMap<String, Route> routes = new TreeMap<>();
	private final List<Recorded> requests = new CopyOnWriteArrayList<>();
	private boolean verbose = true;

	private StandInServer(SSLContext context) throws IOException {
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(context));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		for (HttpServer server : new HttpServer[] { https, http }) {
			server.createContext("/", this::handle);
			server.setExecutor(executor);
		}
		addDefaultRoutes();
	}

	/**
	 * Makes the run trust the stand-in certificate, then starts the server on free ports.
	 */
	public static StandInServer start() throws Exception {
		SSLContext context = trust();
		StandInServer server = new StandInServer(context);
		server.https.start();
		server.http.start();
		return server;
	}

	/**
	 * Installs the stand-in certificate as the trust store of this JVM (system properties for
	 * clients built from them, and the default SSL context).
	 */
	public static synchronized SSLContext trust() throws Exception {
		File file = keyStoreFile();
		System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			store.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, PASSWORD.toCharArray());
		TrustManagerFactory trusted = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trusted.init(store);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), trusted.getTrustManagers(), null);
		SSLContext.setDefault(context);
		HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
		return context;
	}

	static File keyStoreFile() {
		String path = System.getProperty("standin.keystore");
		if (path != null)
			return new File(path);
		File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
		while (dir != null && !new File(dir, "stubs/server/standin.p12").exists())
			dir = dir.getParentFile();
		return new File(dir, "stubs/server/standin.p12");
	}

	/** "127.0.0.1:PORT" of the TLS listener, the form AdServerConfig.host takes. */
	public String getHost() {
		return "127.0.0.1:" + https.getAddress().getPort();
	}

	/** Absolute https URL of a path on this server. */
	public String url(String path) {
		return "https://" + getHost() + path;
	}

	/** Absolute plain http URL of a path on this server. */
	public String httpUrl(String path) {
		return "http://127.0.0.1:" + http.getAddress().getPort() + path;
	}

	/**
	 * Answers every request whose path starts with prefix (the longest matching prefix wins; a
	 * route added under an existing prefix replaces it).
	 */
	public synchronized void route(String prefix, Route route) {
		routes.put(prefix, route);
	}

	public List<Recorded> getRequests() {
		return new ArrayList<>(requests);
	}

	public List<Recorded> getRequests(String pathPrefix) {
		List<Recorded> result = new ArrayList<>();
		for (Recorded request : requests)
			if (request.path.startsWith(pathPrefix))
				result.add(request);
		return result;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	public void stop() {
		https.stop(0);
		http.stop(0);
		executor.shutdownNow();
	}

	private synchronized Route find(String path) {
		for (String prefix : routes.descendingKeySet())
			if (path.startsWith(prefix))
				return routes.get(prefix);
		return null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; )
				body.write(buffer, 0, n);
			Recorded request = new Recorded(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
					exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(),
					new String(body.toByteArray(), StandardCharsets.UTF_8));
			requests.add(request);
			if (verbose)
				System.out.println("[stand-in server] " + request);
			Route route = find(request.path);
			Reply reply = route != null ? route.answer(request) : Reply.text(404, "text/plain", "not found");
			if (reply == null)
				return; // the route drops the connection unanswered
			exchange.getResponseHeaders().set("Content-Type", reply.contentType);
			exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply.body);
			}
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private void addDefaultRoutes() {
		route("/adx/mobile/api/", this::adCall);
		route("/imp/", request -> Reply.text(200, "text/plain", "OK"));
		route("/track/", request -> Reply.text(200, "text/plain", "OK"));
		route("/click/", request -> Reply.text(200, "text/html", "<html><body>landing page</body></html>"));
		route("/vast/inline.xml", request -> Reply.xml(inlineVast()));
		route("/vast/measured.xml", request -> Reply.xml(measuredVast()));
		// Every script path gets the same comment-only body, which defines none of the measurement
		// interfaces the real Open Measurement script provides.
		route("/omsdk/", request -> Reply.text(200, "application/javascript", "/* stand-in measurement script */"));
		// Every media path gets 1024 zero bytes typed video/mp4, which is not a playable MP4 file
		// as a real media server would send.
		route("/media/", request -> new Reply(200, "video/mp4", new byte[1024]));
		// Every picture path gets the same 1x1 PNG, where a real picture server sends the image
		// named in the path.
		route("/pictures/", request -> new Reply(200, "image/png", PNG));
		route("/expand/", request -> Reply.text(200, "text/html", "<html><head><script src=\"mraid.js\"></script></head>"
				+ "<body><div id=\"standin-expanded\">Stand-in expanded (2-part) ad</div></body></html>"));
		route("/bidding", this::biddingCall);
		route("/config", this::configCall);
		route("/log", request -> Reply.text(200, "text/plain", "OK"));
	}

	/**
	 * The bidding ad call (app.ad.request2): placementId and format (0 banner, 1 interstitial,
	 * 2 rewarded video) in the query; the answer is an RTB ad of that format with its price.
	 */
	Reply biddingCall(Recorded request) throws IOException {
		String placement = queryField(request.query, "placementId");
		int format = Integer.parseInt(queryField(request.query, "format"));
		if (BID_PLACEMENT_SLOW.equals(placement)) {
			try {
				Thread.sleep(11000);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
		}
		if (BID_PLACEMENT_MALFORMED.equals(placement))
			return Reply.json("{\"adContent\": <div>");
		int[] size = format == 0 ? new int[] { 320, 50 } : new int[] { 320, 480 };
		String html = "<div id=\\\"standin-bid\\\">Stand-in bid, placement " + placement + "</div>";
		return Reply.json("{\"placementId\":\"" + placement + "\",\"adId\":\"bid-" + placement + "\",\"format\":" + format
				+ ",\"bidderName\":\"stand-in bidder\",\"adContent\":\"" + html + "\",\"width\":" + size[0] + ",\"height\":" + size[1]
				+ ",\"clickUrl\":\"" + url("/click/bid-" + placement) + "\",\"cacheTtl\":600000"
				+ ",\"price\":{\"cpm\":1.5,\"currency\":\"EUR\"},\"extras\":{\"rtb\":true}}");
	}

	private final AtomicBoolean flakyConfigDropped = new AtomicBoolean();

	/**
	 * The remote configuration (ad.listener.RemoteConfig): a "smart" section pointing the ad calls
	 * at this server (plain http) with siteId (query) as network id, and a "logger" section
	 * sending entries of level info and above to /log. Under /config/flaky the first request is
	 * dropped unanswered.
	 */
	Reply configCall(Recorded request) {
		if (request.path.startsWith("/config/flaky") && !flakyConfigDropped.getAndSet(true))
			return null;
		String siteId = queryField(request.query, "siteId");
		return Reply.json("{\"TTL\":3600,\"smart\":{\"networkId\":" + (siteId != null ? Integer.parseInt(siteId) : 1)
				+ ",\"adCallBaseURL\":\"" + httpUrl("") + "\"},\"logger\":{\"URL\":\"" + httpUrl("/log")
				+ "\",\"minLogLevel\":\"info\",\"samplingRate\":{\"debug\":1,\"info\":1,\"warning\":1,\"error\":1}}}");
	}

	static String queryField(String query, String name) {
		Matcher m = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher(query == null ? "" : query);
		return m.find() ? m.group(1) : null;
	}

	/**
	 * The ad call: a POST whose body is the request JSON. The answer is chosen by master_tag_id
	 * and type; the banner size is the first of creative_dimensions.
	 */
	Reply adCall(Recorded request) {
		int tag = intField(request.body, "master_tag_id", -1);
		String type = stringField(request.body, "type");
		int[] size = firstDimension(request.body);
		if (tag == TAG_SERVER_ERROR)
			return Reply.text(500, "text/plain", "Internal Server Error");
		if (tag == TAG_VIDEO || "video".equals(type))
			return Reply.xml(inlineVast());
		if (tag == TAG_VIDEO_WRAPPER)
			return Reply.xml(wrapperVast());
		if (tag != TAG_INLINE && tag != TAG_INTERSTITIAL)
			return Reply.json("{\"error_message\":\"No ad for master tag " + tag + "\"}");
		if ("interstitial".equals(type) || size == null)
			size = tag == TAG_INTERSTITIAL ? new int[] { 320, 480 } : new int[] { 320, 50 };
		String html = "<div id=\"standin-ad\" style=\"width:" + size[0] + "px;height:" + size[1]
				+ "px;background:#26ACF3;color:#fff\"><a href=\"" + url("/click/" + tag) + "\">Stand-in " + type
				+ " ad, tag " + tag + ", " + size[0] + "x" + size[1] + "</a></div>";
		return Reply.json("{\"adServing\":{\"version\":\"1.0\",\"ad\":{"
				+ "\"trackingUrlBase\":\"" + url("/imp/") + "\",\"refreshInterval\":30,"
				+ "\"BannerSize\":{\"Width\":" + size[0] + ",\"Height\":" + size[1] + "},"
				+ "\"tagData\":{\"impressionUrl\":\"" + tag + "\","
				+ "\"src\":\"" + html.replace("\"", "\\\"") + "\"}}}}");
	}

	String inlineVast() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\"><Ad id=\"standin\"><InLine>"
				+ "<AdSystem>stand-in</AdSystem><AdTitle>Stand-in video</AdTitle>"
				+ "<Impression><![CDATA[" + url("/track/impression") + "]]></Impression>"
				+ "<Creatives><Creative><Linear><Duration>00:00:10</Duration><TrackingEvents>"
				+ tracking("start") + tracking("firstQuartile") + tracking("midpoint") + tracking("thirdQuartile")
				+ tracking("complete") + "<Tracking event=\"progress\" offset=\"00:00:05\"><![CDATA[" + url("/track/progress") + "]]></Tracking>"
				+ "</TrackingEvents><VideoClicks><ClickThrough><![CDATA[" + url("/click/video")
				+ "]]></ClickThrough><ClickTracking><![CDATA[" + url("/track/click")
				+ "]]></ClickTracking></VideoClicks><MediaFiles>"
				+ "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\" bitrate=\"500\"><![CDATA["
				+ url("/media/video.mp4") + "]]></MediaFile></MediaFiles></Linear></Creative></Creatives>"
				+ "</InLine></Ad></VAST>";
	}

	/** A VAST 4.1 ad with media files of three bitrates, a companion and two verifications (one only executable). */
	String measuredVast() {
		StringBuilder media = new StringBuilder();
		for (int bitrate : new int[] { 300, 1200, 2500 })
			media.append("<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\" bitrate=\"")
					.append(bitrate).append("\"><![CDATA[").append(url("/media/" + bitrate + ".mp4")).append("]]></MediaFile>");
		return inlineVast().replace("version=\"3.0\"", "version=\"4.1\"").replace("<MediaFiles>", "<MediaFiles>" + media)
				.replace("<Creatives>", "<AdVerifications><Verification vendor=\"standin-om\"><JavaScriptResource apiFramework=\"omid\"><![CDATA["
						+ url("/omsdk/verify.js") + "]]></JavaScriptResource><VerificationParameters>p=1</VerificationParameters></Verification>"
						+ "<Verification vendor=\"standin-exe\"><ExecutableResource type=\"application/x-exe\"><![CDATA[" + url("/omsdk/verify.exe")
						+ "]]></ExecutableResource><TrackingEvents><Tracking event=\"verificationNotExecuted\"><![CDATA["
						+ url("/track/verification?reason=[REASON]") + "]]></Tracking></TrackingEvents></Verification></AdVerifications><Creatives>")
				.replace("</Creatives>", "<Creative><CompanionAds><Companion width=\"300\" height=\"250\"><StaticResource creativeType=\"image/png\"><![CDATA["
						+ url("/pictures/companion.png") + "]]></StaticResource></Companion></CompanionAds></Creative></Creatives>");
	}

	String wrapperVast() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\"><Ad id=\"standin-wrapper\"><Wrapper>"
				+ "<AdSystem>stand-in</AdSystem><VASTAdTagURI><![CDATA[" + url("/vast/inline.xml")
				+ "]]></VASTAdTagURI><Impression><![CDATA[" + url("/track/wrapper-impression")
				+ "]]></Impression></Wrapper></Ad></VAST>";
	}

	private String tracking(String event) {
		return "<Tracking event=\"" + event + "\"><![CDATA[" + url("/track/" + event) + "]]></Tracking>";
	}

	static int intField(String json, String name, int fallback) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(-?\\d+)").matcher(json);
		return m.find() ? Integer.parseInt(m.group(1)) : fallback;
	}

	static String stringField(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	static int[] firstDimension(String json) {
		Matcher m = Pattern.compile("\"creative_dimensions\"\\s*:\\s*\\[\\s*\"(\\d+)x(\\d+)\"").matcher(json);
		return m.find() ? new int[] { Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) } : null;
	}

	/** A 1x1 PNG. */
	static final byte[] PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

	/** Runs the server alone until killed, printing its address. */
	public static void main(String[] args) throws Exception {
		StandInServer server = start();
		System.out.println("[stand-in server] listening on " + server.url("/") + " and " + server.httpUrl("/"));
	}
}
