/*
 * Runs the same HTTP checks against two client classes by reflection, using a local HttpServer
 * whose answer depends on the path. Before each test the server starts on a free loopback port and
 * each client's shutdownHttpClient is called. Callbacks are proxies of each client's own HCallback
 * type, so tests can compare progress values and the final result. The checks cover plain and gzip
 * bodies, post encodings, redirects, retries on a dropped connection, content length and requests
 * after shutdown. One test checks how the icon manager's status chooses the present dialog's
 * button.
 */
package com.yg.xmxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.yg.xmxx.device.Phone;
import com.yg.xmxx.http.NHttpResult;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
	/**
	 * Both classes have the same static methods, so each test loops over them.
	 */
	private static final Class<?>[] CLIENTS = { com.yg.xmxx.http.NHttpClient.class,
			com.lanbetia.yhsdk.http.NHttpClient.class };

	private HttpServer server;
	private String base;
	/**
	 * The server's thread adds to it while the test thread reads it, so it is synchronized.
	 */
	private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
	private final List<Object> calls = new ArrayList<>();

	@Before
	public void serve() throws Exception {
		// Port 0 takes a free port, and backlog 0 uses the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requests.add(path);
			byte[] body = ("ok:" + path).getBytes(StandardCharsets.UTF_8);
			int status = 200;
			// No Content-Encoding header is sent with the gzip bytes, so the clients must
			// recognise gzip from the body.
			if (path.equals("/gzip")) {
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
					out.write("zipped".getBytes(StandardCharsets.UTF_8));
				}
				body = zipped.toByteArray();
			} else if (path.equals("/long")) {
				body = new byte[2048];
			} else if (path.equals("/echo")) {
				// Echoes the request's Content-Type ("null" when none was sent) and then the body.
				body = (exchange.getRequestHeaders().getFirst("Content-Type") + "|"
						+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/drop")) {
				// Throwing from the handler ends the exchange with no response, which the clients
				// see as an unanswered request.
				throw new IllegalStateException("closes the connection with no response");
			} else if (path.equals("/missing")) {
				status = 404;
			} else if (!path.endsWith("target")) {
				status = 302;
				exchange.getResponseHeaders().add("Location", path.equals("/moved") ? base + "/a/target"
						: path.equals("/a/slash") ? "/a/target" : "target");
			}
			// Every body here is non-empty, so a fixed length is sent and not a chunked body.
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// Every test starts with both clients shut down. contentLengthAndShutdown shows that
		// requests still work after that.
		for (Class<?> client : CLIENTS)
			client.getMethod("shutdownHttpClient").invoke(null);
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** The client's own HCallback, recording each onProgress value and onFinish result. */
	private Object callback(Class<?> client) throws Exception {
		// Each client has its own HCallback, so it is found in the client's package.
		Class<?> type = Class.forName(client.getPackage().getName() + ".HCallback");
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			if (!method.getName().equals("onWork"))
				calls.add(args[0]);
			return null;
		});
	}

	private NHttpResult get(Class<?> client, String path) throws Exception {
		// Looked up by signature on every call, because the two clients share no type.
		Method get = client.getMethod("get", String.class, Class.forName(client.getPackage().getName() + ".HCallback"));
		return (NHttpResult) get.invoke(null, base + path, callback(client));
	}

	private NHttpResult post(Class<?> client, String path, String body, String enctype) throws Exception {
		Method post = client.getMethod("post", String.class, String.class, String.class,
				Class.forName(client.getPackage().getName() + ".HCallback"));
		return (NHttpResult) post.invoke(null, base + path, body, enctype, callback(client));
	}

	@Test
	public void serverStatusOneOffersClaimElseBuy() throws Exception {
		Phone phone = new Phone("1");
		// With "1" the icon manager reports open, and the present dialog shows the claim texture
		// chosen by getLinquOrGaimai.
		assertEquals(ICONManager.Status_OPEN, ICONManager.getICONManager(phone.activity).getStatus());
		Play.tap(phone, 87, 489);
		assertTrue(phone.shows("dialog_lingqu"));
		phone.close();
		phone = new Phone("0");
		assertEquals(ICONManager.Status_CLOSE, ICONManager.getICONManager(phone.activity).getStatus());
		Play.tap(phone, 87, 489);
		assertTrue(phone.shows("goumai"));
		phone.close();
		List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
		// Collects uncaught exceptions from any thread while the unparsable status is handled. The
		// list must stay empty.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		phone = new Phone("oops");
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals(ICONManager.Status_CLOSE, ICONManager.getICONManager(phone.activity).getStatus());
		phone.close();
		assertEquals(List.of(), crashes);
	}

	@Test
	public void getReadsPlainAndGzipBodiesWithProgress() throws Exception {
		for (Class<?> client : CLIENTS) {
			calls.clear();
			NHttpResult result = get(client, "/long");
			assertEquals(200, result.getStatus());
			assertEquals(2048, result.getContent().length());
			// Progress in quarters of the 2048-byte body, followed by the result from onFinish.
			assertEquals(List.of(25, 50, 75, 100, result), calls);
			assertEquals("zipped", get(client, "/gzip").getContent());
		}
	}

	@Test
	public void postSendsItsBodyByType() throws Exception {
		for (Class<?> client : CLIENTS) {
			// With no type no Content-Type is sent. The form type gains a UTF-8 charset, and other
			// types pass unchanged.
			assertEquals("null|a=1", post(client, "/echo", "a=1", null).getContent());
			assertEquals("application/x-www-form-urlencoded; charset=UTF-8|a=1&b=%E6%98%9F", post(client, "/echo",
					"a=1&b=%E6%98%9F", "application/x-www-form-urlencoded").getContent());
			assertEquals("text/plain|a=1", post(client, "/echo", "a=1", "text/plain").getContent());
		}
	}

	@Test
	public void redirectsAreFollowedAbsoluteFromTheRootAndRelative() throws Exception {
		for (Class<?> client : CLIENTS) {
			requests.clear();
			calls.clear();
			NHttpResult moved = post(client, "/moved", "", null);
			assertEquals("ok:/a/target", moved.getContent());
			// A redirected post reports only the final progress of 100, then its result.
			assertEquals(List.of(100, moved), calls);
			post(client, "/a/slash", "", null);
			post(client, "/a/b/rel", "", null);
			// The order of requests shows each redirect: absolute, root-relative resolved from the
			// root, and relative resolved against /a/b/.
			assertEquals(List.of("/moved", "/a/target", "/a/slash", "/a/target", "/a/b/rel", "/a/b/target"), requests);
		}
	}

	/** The request on a thread of its own, so that one that never gives up fails the test. */
	private NHttpResult inTenSeconds(Callable<NHttpResult> request) throws Exception {
		FutureTask<NHttpResult> task = new FutureTask<>(request);
		Thread thread = new Thread(task);
		// A daemon thread, so a hung request cannot keep the JVM running after the ten-second wait
		// fails.
		thread.setDaemon(true);
		thread.start();
		return task.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void unansweredRequestsAreTriedFourTimes() throws Exception {
		for (Class<?> client : CLIENTS) {
			requests.clear();
			// A dropped request returns status 0 and does not throw.
			assertEquals(0, inTenSeconds(() -> get(client, "/drop")).getStatus());
			assertEquals(0, inTenSeconds(() -> post(client, "/drop", "", null)).getStatus());
			// Four tries each for get and post make 8 requests per client.
			assertEquals(8, requests.size());
		}
	}

	@Test
	public void contentLengthAndShutdown() throws Exception {
		for (Class<?> client : CLIENTS) {
			// /long reports its 2048 bytes, and a 404 gives 0.
			assertEquals(2048L, client.getMethod("getUrlContentLength", String.class).invoke(null, base + "/long"));
			assertEquals(0L, client.getMethod("getUrlContentLength", String.class).invoke(null, base + "/missing"));
			client.getMethod("shutdownHttpClient").invoke(null);
			// A request made after shutdown still succeeds.
			assertEquals("ok:/a/target", get(client, "/a/target").getContent());
		}
	}
}
