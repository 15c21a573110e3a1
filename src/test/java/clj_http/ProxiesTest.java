/*
 * Tests how Clojure proxy objects behave from Java, building each one at run time by evaluating a
 * namespace form followed by a proxy expression. Each test passes the result through own, which
 * checks which loader produced the proxy's class, and then calls the proxy through its Java
 * supertype. The cases cover a FilterInputStream with a mapped close, a request with a mapped
 * getMethod, a cookie spec with and without a mapped validate, plain and TLS socket factories,
 * changes made by update-proxy, and an example script run against a local HttpServer. The tests
 * share no state.
 */
package clj_http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import clojure.java.api.Clojure;
import clojure.lang.DynamicClassLoader;
import clojure.lang.IFn;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

/**
 * Each proxy is made by Clojure's own proxy macro in the namespace that the
 * class is named for, so Clojure loads the project's class instead of
 * generating one of its own.
 */
public class ProxiesTest {

	/**
	 * Put in front of proxy code so that the imported classes resolve by short name inside
	 * clj-http.core. load-string evaluates the ns form first and returns the value of the last
	 * form.
	 */
	static final String CORE = "(ns clj-http.core (:import [java.io FilterInputStream ByteArrayInputStream]"
			+ " [org.apache.http.client.methods HttpEntityEnclosingRequestBase]"
			+ " [org.apache.http.impl.cookie BrowserCompatSpec]))";
	/**
	 * Plays the same role as CORE, for the socket classes and clj-http.conn-mgr.
	 */
	static final String CONN_MGR = "(ns clj-http.conn-mgr (:import [java.net Socket]"
			+ " [org.apache.http.conn.scheme PlainSocketFactory] [org.apache.http.conn.ssl SSLSocketFactory]))";

	/**
	 * Returns the value of the last form in code, so an appended fn or proxy expression becomes
	 * the result.
	 */
	static Object eval(String code) {
		return Clojure.var("clojure.core", "load-string").invoke(code);
	}

	/**
	 * The cast is unchecked, so a wrong T only shows up as a ClassCastException at the caller's
	 * assignment.
	 */
	@SuppressWarnings("unchecked")
	static <T> T own(Object proxy) {
		// Fails with the proxy's class name as the message.
		assertFalse(proxy.getClass().getName(), proxy.getClass().getClassLoader() instanceof DynamicClassLoader);
		return (T) proxy;
	}

	@Test
	public void responseStreamReachesTheWrappedStreamAndMappedCloseClosesIt() throws IOException {
		// Six bytes: read takes 1 and skip takes 2, which leaves 3 available, and those 3 read as
		// "def".
		InputStream wrapped = new BufferedInputStream(new ByteArrayInputStream("abcdef".getBytes()));
		AtomicInteger closes = new AtomicInteger();
		// The proxy closes over the counter passed in, so the test can see how many times the
		// mapped close ran.
		IFn make = (IFn) eval(CORE + "(fn [in closes] (proxy [FilterInputStream] [in]"
				+ " (close [] (.incrementAndGet closes) (proxy-super close))))");
		InputStream in = own(make.invoke(wrapped, closes));
		assertEquals('a', in.read());
		assertEquals(2, in.skip(2));
		assertEquals(3, in.available());
		byte[] rest = new byte[3];
		assertEquals(3, in.read(rest));
		assertEquals("def", new String(rest));
		// The mapped close counts once, then proxy-super closes the wrapped stream, so the
		// following read must throw.
		in.close();
		assertEquals(1, closes.get());
		try {
			wrapped.read();
			fail("the wrapped stream is still open");
		} catch (IOException closed) {
		}
	}

	@Test
	public void requestNamesTheMappedMethodAndKeepsTheBaseClassParts() throws Exception {
		// The request line is built from the mapped method name, the URI and the HTTP/1.1 default
		// version.
		HttpEntityEnclosingRequestBase request = own(eval(CORE
				+ "(proxy [HttpEntityEnclosingRequestBase] [] (getMethod [] \"PURGE\"))"));
		request.setURI(URI.create("http://localhost/a?b=c"));
		request.addHeader("X-Trace", "1");
		request.setEntity(new StringEntity("body"));
		assertEquals("PURGE http://localhost/a?b=c HTTP/1.1", request.getRequestLine().toString());
		assertEquals("1", request.getFirstHeader("X-Trace").getValue());
		assertEquals("body", EntityUtils.toString(request.getEntity()));

		// With nothing mapped, the test requires getMethod to throw AbstractMethodError.
		HttpEntityEnclosingRequestBase unmapped = own(eval(CORE + "(proxy [HttpEntityEnclosingRequestBase] [])"));
		try {
			unmapped.getMethod();
			fail("getMethod with no fn mapped");
		} catch (AbstractMethodError expected) {
		}
	}

	@Test
	public void cookieSpecParsesAndValidatesUnlessValidateIsMapped() throws Exception {
		// strict has no mappings and keeps BrowserCompatSpec's validate; lenient maps validate to
		// an empty fn that returns nil and throws nothing.
		BrowserCompatSpec strict = own(eval(CORE + "(proxy [BrowserCompatSpec] [])"));
		BrowserCompatSpec lenient = own(eval(CORE + "(proxy [BrowserCompatSpec] [] (validate [cookie origin]))"));
		CookieOrigin origin = new CookieOrigin("www.example.org", 80, "/", false);
		List<Cookie> cookies = new ArrayList<>(strict.parse(new BasicHeader("Set-Cookie", "a=1; Domain=other.com; Path=/"), origin));
		cookies.addAll(strict.parse(new BasicHeader("Set-Cookie", "b=2"), origin));
		assertEquals("other.com", cookies.get(0).getDomain());
		try {
			strict.validate(cookies.get(0), origin);
			fail("a foreign Domain passed the default validate");
		} catch (MalformedCookieException expected) {
		}
		lenient.validate(cookies.get(0), origin);
		// Both cookies are joined into a single Cookie header in list order.
		List<Header> headers = lenient.formatCookies(cookies);
		assertEquals("Cookie: a=1; b=2", headers.get(0).toString());
	}

	@Test
	public void plainSocketFactoryConnectsTheMappedSocket() throws IOException {
		Socket given = new Socket();
		// The rest-args fn ignores every argument and always hands back the one given socket.
		PlainSocketFactory factory = own(((IFn) eval(CONN_MGR
				+ "(fn [socket] (proxy [PlainSocketFactory] [] (createSocket [& _] socket)))")).invoke(given));
		// Loopback listener on an ephemeral port with a backlog of 1.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			BasicHttpParams params = new BasicHttpParams();
			Socket socket = factory.createSocket(params);
			assertSame(given, socket);
			// This is the base class's connectSocket, which connects the socket it is handed
			// rather than a new one.
			assertSame(given, factory.connectSocket(socket,
					new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getLocalPort()), null, params));
			assertTrue(given.isConnected());
			// Takes the pending connection off the backlog and closes it.
			server.accept().close();
		} finally {
			given.close();
		}
	}

	@Test
	public void sslSocketFactoryLayersTlsOverThePlainSocket() throws Exception {
		// The one keystore acts as the factory's truststore and as the server's key material, so
		// the client accepts the server's certificate.
		KeyStore keystore = KeyStore.getInstance("PKCS12");
		try (InputStream in = getClass().getResourceAsStream("/localhost.p12")) {
			keystore.load(in, "changeit".toCharArray());
		}
		AtomicInteger calls = new AtomicInteger();
		// The mapped connectSocket counts the call, then passes a fresh unconnected Socket to the
		// base method, which is why the test can pass null as the socket.
		SSLSocketFactory factory = own(((IFn) eval(CONN_MGR + "(fn [truststore calls]"
				+ " (proxy [SSLSocketFactory] [truststore]"
				+ " (connectSocket [socket remote local params] (.incrementAndGet calls)"
				+ " (proxy-super connectSocket (Socket.) remote local params))))")).invoke(keystore, calls));
		InetAddress localhost = InetAddress.getByAddress("localhost", new byte[] {127, 0, 0, 1});
		try (SSLServerSocket server = (SSLServerSocket) SSLContexts.custom()
				.loadKeyMaterial(keystore, "changeit".toCharArray()).build()
				.getServerSocketFactory().createServerSocket(0, 1, localhost)) {
			// Accepts one TLS connection and writes the single byte 42. Errors are ignored here,
			// so any failure shows up in the client's assertions.
			Thread accept = new Thread(() -> {
				try (Socket peer = server.accept(); OutputStream out = peer.getOutputStream()) {
					out.write(42);
				} catch (IOException ignored) {
				}
			});
			accept.start();
			try (Socket socket = factory.connectSocket(null,
					new InetSocketAddress(localhost, server.getLocalPort()), null, new BasicHttpParams())) {
				// One connect ran the mapped method exactly once.
				assertEquals(1, calls.get());
				assertTrue(socket instanceof SSLSocket);
				assertTrue(factory.isSecure(socket));
				assertEquals(42, socket.getInputStream().read());
			}
			// Waits for the server thread before the try-with-resources closes the server socket.
			accept.join();
		}
	}

	@Test
	public void mappingsUpdateOneNameAndFallBackToTheSuperclassOnNil() {
		// The proxy starts with read mapped to 7 and available to 9. update-proxy changes only
		// read, to 8. Mapping available to nil makes it fall back to FilterInputStream, which
		// reports all 3 bytes of "abc", since the mapped read consumes none. The mapping for
		// available stays present with a nil value, so fn? is false.
		List<?> result = (List<?>) eval(CORE
				+ "(let [p (proxy [FilterInputStream] [(ByteArrayInputStream. (.getBytes \"abc\"))]"
				+ " (read [] 7) (available [] 9))"
				+ " before [(.read p) (.available p)]"
				+ " _ (update-proxy p {\"read\" (fn [this] 8)})"
				+ " updated [(.read p) (.available p)]"
				+ " _ (update-proxy p {\"available\" nil})"
				+ " fallback [(.read p) (.available p)]]"
				+ " [p before updated fallback (update-vals (proxy-mappings p) fn?)])");
		// Only the proxy element goes through the loader check; the remaining four elements are
		// compared as text.
		own(result.get(0));
		assertEquals("[[7 9] [8 9] [8 3] {\"read\" true, \"available\" false}]", result.subList(1, 5).toString());
	}

	@Test
	public void exampleSendsOneRequestThroughAllFiveProxies() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String request = EntityUtils.toString(new InputStreamEntity(exchange.getRequestBody()));
			byte[] body = (exchange.getRequestMethod() + " " + request).getBytes();
			exchange.getResponseHeaders().add("Set-Cookie", "session=abc; Path=/");
			exchange.getResponseHeaders().add("Set-Cookie", "tracker=xyz; Domain=example.com; Path=/");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			// The script reads the method, URL and body from *command-line-args*, and with-out-str
			// captures what it prints. The expected text lists both cookies and the upper-cased
			// method.
			Object printed = eval("(binding [*command-line-args* [\"patch\" \"http://127.0.0.1:"
					+ server.getAddress().getPort() + "/echo\" \"hello\"]]"
					+ " (with-out-str (load-file \"examples/request.clj\")))");
			assertEquals("HTTP/1.1 200 OK\nsession=abc\ntracker=xyz\nPATCH hello", printed);
		} finally {
			// A delay of 0 stops the server without waiting for open exchanges.
			server.stop(0);
		}
	}
}
