/*
 * Part of the device stand-in: the game's status server, which can't be had here. A tiny HTTP
 * server on this machine that answers every request with the status it is given.
 */
package com.yg.xmxx.device;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class StatusServer {
	private final HttpServer server;
	private final AtomicInteger answered = new AtomicInteger();

	public StatusServer(String status) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = status.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
			answered.incrementAndGet();
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public int answered() {
		return answered.get();
	}

	public void stop() {
		server.stop(0);
	}
}
