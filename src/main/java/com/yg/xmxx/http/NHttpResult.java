/*
 * Holds the result of an HTTP request: the status code, a length and the body bytes, each set by
 * the client. getContent decodes the body as UTF-8 and returns null when no body was set.
 */
package com.yg.xmxx.http;

import java.nio.charset.StandardCharsets;

public class NHttpResult {
	private int status;
	private long length;
	private byte[] bytes;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	public String getContent() {
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}
}
