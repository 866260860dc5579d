/*
 * Stand-in for the app's servers (the exam data, schools, articles, results, push and page-tag servers),
 * which cannot be reached from here. It is reached as the JVM's HTTP proxy (http.proxyHost, http.proxyPort),
 * so it sees each request's full URL, and answers by its path from the data files of one folder:
 *   villes.xml, formations.xml, actu.xml, concour.xml, conseils.xml, messageAndroid.xml, pictures: the file
 *     of that name;
 *   ecoles.jsp?idville=&idform=&bac=: the Ecole elements of ecoles.xml whose idville, idform (a list) and
 *     bac attributes match;
 *   result_mobile.jsp?cne=: the resultat element of resultats.xml with that cne, or nothing;
 *   register (POST regId=) and hit.xitif: kept, so that a test can see them;
 *   anything else: 404.
 * Run alone: java -cp target/classes server.LocalServer [data folder] [port]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LocalServer implements HttpHandler {
	private final File dataDir;
	private final HttpServer http;
	private final List<String> registrations = Collections.synchronizedList(new ArrayList<String>());
	private final List<String> hits = Collections.synchronizedList(new ArrayList<String>());

	private LocalServer(File dataDir, int port) throws IOException {
		this.dataDir = dataDir;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
	}

	/** Starts a server on that port of this machine; 0 takes a free one. */
	public static LocalServer start(File dataDir, int port) throws IOException {
		return new LocalServer(dataDir, port);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The registration ids posted to register, oldest first. */
	public List<String> getRegistrations() {
		return new ArrayList<String>(registrations);
	}

	/** The full URLs of the page-tag hits received, oldest first. */
	public List<String> getHits() {
		return new ArrayList<String>(hits);
	}

	public void handle(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String path = uri.getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			Map<String, String> query = form(uri.getRawQuery());
			if (name.equals("ecoles.jsp")) {
				send(exchange, 200, "text/xml; charset=UTF-8", ecoles(query));
			} else if (name.equals("result_mobile.jsp")) {
				send(exchange, 200, "text/xml; charset=UTF-8", resultat(query.get("cne")));
			} else if (name.equals("register") && exchange.getRequestMethod().equals("POST")) {
				registrations.add(form(new String(read(exchange.getRequestBody()), "UTF-8")).get("regId"));
				send(exchange, 200, "text/plain", new byte[0]);
			} else if (name.equals("hit.xitif")) {
				hits.add(uri.toString());
				send(exchange, 200, "image/gif", new byte[0]);
			} else if (!name.isEmpty() && new File(dataDir, name).isFile()) {
				String type = name.endsWith(".xml") ? "text/xml; charset=UTF-8" : "image/png";
				send(exchange, 200, type, Files.readAllBytes(new File(dataDir, name).toPath()));
			} else {
				send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
			}
		} catch (Exception e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	private byte[] ecoles(Map<String, String> query) throws Exception {
		Document document = load("ecoles.xml");
		NodeList ecoles = document.getDocumentElement().getElementsByTagName("Ecole");
		for (int i = ecoles.getLength() - 1; i >= 0; i--) {
			Element ecole = (Element) ecoles.item(i);
			boolean matches = ecole.getAttribute("idville").equals(query.get("idville"))
					&& Arrays.asList(ecole.getAttribute("idform").split(" ")).contains(query.get("idform"))
					&& ecole.getAttribute("bac").equals(query.get("bac"));
			if (!matches) {
				ecole.getParentNode().removeChild(ecole);
			}
		}
		return write(document.getDocumentElement());
	}

	private byte[] resultat(String cne) throws Exception {
		NodeList resultats = load("resultats.xml").getElementsByTagName("resultat");
		for (int i = 0; i < resultats.getLength(); i++) {
			Element resultat = (Element) resultats.item(i);
			if (resultat.getElementsByTagName("cne").item(0).getTextContent().trim().equals(cne)) {
				return write(resultat);
			}
		}
		return new byte[0];
	}

	private Document load(String name) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dataDir, name));
	}

	private static byte[] write(Node node) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		transformer.transform(new DOMSource(node), new StreamResult(out));
		return out.toByteArray();
	}

	private static Map<String, String> form(String encoded) throws UnsupportedEncodingException {
		Map<String, String> values = new HashMap<String, String>();
		if (encoded != null) {
			for (String pair : encoded.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					values.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
							URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
				}
			}
		}
		return values;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		File dataDir = new File(args.length > 0 ? args[0] : "stubs/server-data");
		LocalServer server = start(dataDir, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("Server stand-in on 127.0.0.1:" + server.getPort() + ", serving " + dataDir
				+ "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort());
	}
}
