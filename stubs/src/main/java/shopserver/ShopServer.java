/*
 * Stand-in for the shop's server (a .NET ASMX web service that can't be had here): a small HTTP server on
 * 127.0.0.1 that answers the SOAP 1.1 calls the app posts to Service1.asmx (namespace http://tempuri.org/) in
 * the reply shapes of ASMX, and serves the pictures, media and update apk under the same address. ShopService
 * does the work on the data file. Start: java -cp target/classes shopserver.ShopServer [port] [data file].
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ShopServer {
	private static final String NS = "http://tempuri.org/";
	private static final String DATE = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
	private static HttpServer server;
	private static ShopService service;

	/** Starts the server on 127.0.0.1 (port 0 = a free port) with its data file; returns the bound port. */
	public static synchronized int start(int port, Path dataFile) throws IOException {
		stop();
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		int bound = s.getAddress().getPort();
		service = new ShopService(dataFile, "http://127.0.0.1:" + bound + "/");
		s.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				try {
					serve(ex);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					ex.close();
				}
			}
		});
		s.start();
		server = s;
		return bound;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The verification code last issued to a phone number or mail address (what the SMS or mail would carry). */
	public static synchronized String issuedCode(String account) {
		return service.issuedCode(account);
	}

	/** How many files the app has uploaded. */
	public static synchronized int uploadCount() {
		return service.uploadCount();
	}

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Paths.get(args.length > 1 ? args[1] : "stubs/shop-data.tsv"));
		ShopService.log("listening on http://127.0.0.1:" + port + "/Service1.asmx");
	}

	private static void serve(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
		String method = ex.getRequestMethod();
		if (method.equals("POST") && path.equalsIgnoreCase("Service1.asmx")) {
			soap(ex);
		} else if (method.equals("GET") && path.equalsIgnoreCase("Activate.aspx")) {
			Map<String, String> q = new HashMap<String, String>();
			String query = ex.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				String[] kv = pair.split("=", 2);
				q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
			send(ex, 200, "text/plain; charset=utf-8", service.activate(q.get("email"), q.get("code")).getBytes(StandardCharsets.UTF_8));
		} else if (method.equals("GET") && path.equalsIgnoreCase("tryJson.aspx")) {
			send(ex, 200, "application/json; charset=utf-8", service.garmentsJson().getBytes(StandardCharsets.UTF_8));
		} else if (method.equals("GET")) {
			file(ex, path);
		} else {
			send(ex, 405, "text/plain", new byte[0]);
		}
	}

	/** Dispatches on the first element of the Body (else the SOAPAction); parameters by local name, nil = null. */
	private static void soap(HttpExchange ex) throws IOException {
		byte[] in = ex.getRequestBody().readAllBytes();
		String action = String.valueOf(ex.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
		String method = action.substring(action.lastIndexOf('/') + 1);
		int status = 200;
		String reply;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element call = child(child(factory.newDocumentBuilder().parse(new ByteArrayInputStream(in)).getDocumentElement(), "Body"), null);
			Map<String, String> params = new HashMap<String, String>();
			if (call != null) {
				method = call.getLocalName();
				for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element && !params.containsKey(n.getLocalName())) {
						params.put(n.getLocalName(), nil((Element) n) ? null : n.getTextContent());
					}
				}
			}
			reply = result(method, service.call(method, params));
		} catch (Exception e) {
			status = 500;
			reply = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(String.valueOf(e.getMessage())) + "</faultstring><detail /></soap:Fault>";
		}
		String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>" + reply + "</soap:Body></soap:Envelope>";
		send(ex, status, "text/xml; charset=utf-8", envelope.getBytes(StandardCharsets.UTF_8));
	}

	private static Element child(Element parent, String localName) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static boolean nil(Element e) {
		NamedNodeMap attributes = e.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node a = attributes.item(i);
			if (("nil".equals(a.getLocalName()) || "null".equals(a.getLocalName())) && "true".equals(a.getNodeValue())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The ASMX reply: String = string, byte[] = base64, String[] = string[], a list of String[] = string[][],
	 * ShopService.DataSet = DataSet; null = no result element.
	 */
	private static String result(String m, Object r) {
		StringBuilder b = new StringBuilder("<").append(m).append("Response xmlns=\"").append(NS).append("\"");
		if (r == null) {
			return b.append(" />").toString();
		}
		StringBuilder in = new StringBuilder();
		if (r instanceof String) {
			in.append(esc((String) r));
		} else if (r instanceof byte[]) {
			in.append(Base64.getEncoder().encodeToString((byte[]) r));
		} else if (r instanceof String[]) {
			strings(in, (String[]) r);
		} else if (r instanceof ShopService.DataSet) {
			dataSet(in, (ShopService.DataSet) r);
		} else {
			for (Object row : (List<?>) r) {
				strings(in.append("<ArrayOfString>"), (String[]) row).append("</ArrayOfString>");
			}
		}
		b.append("><").append(m).append("Result");
		b.append(in.length() == 0 ? " />" : ">" + in + "</" + m + "Result>");
		return b.append("</").append(m).append("Response>").toString();
	}

	private static StringBuilder strings(StringBuilder b, String[] values) {
		for (String v : values) {
			element(b, "string", v);
		}
		return b;
	}

	private static void element(StringBuilder b, String name, String value) {
		if (value.isEmpty()) {
			b.append('<').append(name).append(" />");
		} else {
			b.append('<').append(name).append('>').append(esc(value)).append("</").append(name).append('>');
		}
	}

	/** Schema, then the diffgram with the rows as Table elements; a column's type is int, dateTime or string. */
	private static void dataSet(StringBuilder b, List<Map<String, String>> rows) {
		Map<String, String> types = new LinkedHashMap<String, String>();
		for (Map<String, String> row : rows) {
			for (Map.Entry<String, String> e : row.entrySet()) {
				String v = e.getValue();
				// Column types here are guessed from the values. Up to nine digits with an
				// optional minus is int, a match of DATE is dateTime, anything else is string, and
				// empty values leave the type open. A column whose values disagree becomes string,
				// so "12" and "x" give string. A real ASMX DataSet takes each type from its
				// DataTable column instead, so a text column holding only digits comes back here
				// as int.
				String type = v.isEmpty() ? null : v.matches("-?\\d{1,9}") ? "int" : v.matches(DATE) ? "dateTime" : "string";
				String had = types.get(e.getKey());
				types.put(e.getKey(), had == null ? type : type == null || had.equals(type) ? had : "string");
			}
		}
		b.append("<xs:schema id=\"NewDataSet\" xmlns=\"\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\">");
		b.append("<xs:element name=\"NewDataSet\" msdata:IsDataSet=\"true\" msdata:UseCurrentLocale=\"true\"><xs:complexType><xs:choice minOccurs=\"0\" maxOccurs=\"unbounded\">");
		b.append("<xs:element name=\"Table\"><xs:complexType><xs:sequence>");
		for (Map.Entry<String, String> e : types.entrySet()) {
			b.append("<xs:element name=\"").append(e.getKey()).append("\" type=\"xs:").append(e.getValue() == null ? "string" : e.getValue()).append("\" minOccurs=\"0\" />");
		}
		b.append("</xs:sequence></xs:complexType></xs:element></xs:choice></xs:complexType></xs:element></xs:schema>");
		b.append("<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\" xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"");
		if (rows.isEmpty()) {
			b.append(" />");
			return;
		}
		b.append("><NewDataSet xmlns=\"\">");
		for (int i = 0; i < rows.size(); i++) {
			b.append("<Table diffgr:id=\"Table").append(i + 1).append("\" msdata:rowOrder=\"").append(i).append("\">");
			for (Map.Entry<String, String> e : rows.get(i).entrySet()) {
				String v = e.getValue();
				// Every dateTime value gets a T for the space and the fixed offset +08:00. ASMX
				// writes the offset of the server's own time zone instead.
				element(b, e.getKey(), "dateTime".equals(types.get(e.getKey())) && !v.isEmpty() ? v.replace(' ', 'T') + "+08:00" : v);
			}
			b.append("</Table>");
		}
		b.append("</NewDataSet></diffgr:diffgram>");
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** GET of a file under the site, with Content-Length and byte ranges for players. */
	private static void file(HttpExchange ex, String path) throws IOException {
		byte[] body = service.file(path);
		if (body == null) {
			send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String lower = path.toLowerCase();
		String type = body.length > 3 && body[1] == 'P' && body[2] == 'N' ? "image/png" : lower.matches(".*\\.jpe?g") ? "image/jpeg"
				: lower.endsWith(".mp4") ? "video/mp4" : lower.endsWith(".mp3") ? "audio/mpeg" : lower.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-")) {
			String[] r = range.substring(6).split("-", -1);
			int from = r[0].isEmpty() ? Math.max(0, body.length - Integer.parseInt(r[1])) : Integer.parseInt(r[0]);
			int to = r[0].isEmpty() || r[1].isEmpty() ? body.length - 1 : Math.min(body.length - 1, Integer.parseInt(r[1]));
			if (from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
				send(ex, 416, type, new byte[0]);
				return;
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
			send(ex, 206, type, Arrays.copyOfRange(body, from, to + 1));
			return;
		}
		send(ex, 200, type, body);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
	}

	/** A plain picture: one solid colour, taken from the name, so that pictures tell apart. */
	static byte[] png(String name, int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.5f, 0.85f);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
