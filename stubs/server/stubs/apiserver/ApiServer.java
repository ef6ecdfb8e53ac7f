/*
 * Stand-in for the maker's SOAP API server (https://api.example/openapi/soap/apiserver_1city.php),
 * which can't be had: a small HTTP server on 127.0.0.1 that reads the SOAP 1.1 calls the app's
 * HttpHelper/HttpConn send and answers each from ApiMethods' table and the ApiStore.
 */
package stubs.apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Start with ApiServer.start() (seed data from stubs/server/apiserver-data.json, a free port), point
 * the app at getAddress() (System property xingxian.api.address, see the app's HttpConfig), stop
 * with stop().
 *
 * A call: POST of a SOAP envelope whose Body holds one element named after the method, with one
 * child element per parameter. The answer: an envelope whose Body holds methodResponse/return,
 * the text of return being the JSON answer of ApiMethods, where a stored relative picture path
 * ("upload/...", as the upload server answers an upload) is a full address on the upload server
 * that the system info names.
 */
public class ApiServer {

	/**
	 * The seed data, relative to the project's directory (where Maven runs the tests).
	 */
	public static final Path DATA_FILE = Paths.get("stubs", "server", "apiserver-data.json");

	/**
	 * The setting naming the upload server's address (".../", the app uploading to it +
	 * "uploadify.php"), which the system info answers as aboutus.server.
	 */
	public static final String UPLOAD_ADDRESS_PROPERTY = "xingxian.upload.address";

	static final String PATH = "/openapi/soap/apiserver_1city.php";
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final HttpServer mServer;
	private final ApiStore mStore;

	private ApiServer(HttpServer server, ApiStore store) {
		mServer = server;
		mStore = store;
	}

	/**
	 * Starts a server seeded from DATA_FILE on a free port of 127.0.0.1, the panic-buying slots
	 * moved to the present.
	 */
	public static ApiServer start() throws IOException {
		ApiStore store = ApiStore.load(DATA_FILE);
		FindShopMethods.moveSlotsToNow(store);
		return start(store, 0);
	}

	/**
	 * Starts a server answering from store on port (0 for a free one) of 127.0.0.1.
	 */
	public static ApiServer start(ApiStore store, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		ApiServer api = new ApiServer(server, store);
		server.createContext(PATH, api::handle);
		server.start();
		ApiMethods.LOG.info("API server stand-in at " + api.getAddress());
		return api;
	}

	/**
	 * The address the app's API address setting takes.
	 */
	public String getAddress() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + PATH + "?wsdl";
	}

	public ApiStore getStore() {
		return mStore;
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			if (!"POST".equals(exchange.getRequestMethod())) {
				reply(exchange, 405, fault("Client", "POST a SOAP envelope"));
				return;
			}
			Element call;
			try {
				call = readCall(exchange.getRequestBody());
			} catch (Exception e) {
				reply(exchange, 500, fault("Client", "not a SOAP call: " + e.getMessage()));
				return;
			}
			String method = call.getLocalName();
			Map<String, String> params = new LinkedHashMap<String, String>();
			NodeList children = call.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node n = children.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					params.put(n.getLocalName(), n.getTextContent());
				}
			}
			ApiMethods.LOG.info("call " + method + " " + params.keySet());
			String answer = ApiMethods.call(mStore, method, params).toString();
			String uploads = ApiMethods.uploadServer(mStore);
			answer = uploads.isEmpty() ? answer : answer.replace("\"upload/", "\"" + uploads + "upload/");
			reply(exchange, 200, envelope("<ns1:" + method + "Response><return>" + escape(answer)
					+ "</return></ns1:" + method + "Response>"));
		} finally {
			exchange.close();
		}
	}

	private static Element readCall(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		builder.setErrorHandler(new DefaultHandler());
		Element envelope = builder.parse(in).getDocumentElement();
		Element body = (Element) envelope.getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
		for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("empty Body");
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + SOAP_ENV
				+ "\" xmlns:ns1=\"urn:apiserver\"><SOAP-ENV:Body>" + body + "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
	}

	private static String fault(String code, String reason) {
		return envelope("<SOAP-ENV:Fault><faultcode>SOAP-ENV:" + code + "</faultcode><faultstring>"
				+ escape(reason) + "</faultstring></SOAP-ENV:Fault>");
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void reply(HttpExchange exchange, int status, String xml) throws IOException {
		byte[] body = xml.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
