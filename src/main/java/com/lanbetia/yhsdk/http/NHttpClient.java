/*
 * Sends GET and POST requests through one shared, lazily built Apache HttpClient and returns
 * status, content length and body bytes in an NHttpResult. setup stores a Context so that, when
 * BillingUtil.wifiOpen reports false, the client is routed through the system default proxy. The
 * client is built on the first getHttpClient call and reused until shutdownHttpClient clears it,
 * so setup must run before the first request for the proxy check to take effect. Each request gets
 * ran and ver query parameters and follows 301 or 302 with a GET. Each also unpacks gzip bodies,
 * reports read progress through HCallback and passes the result to onFinish. Failures are only
 * logged and leave the result partly filled.
 */
package com.lanbetia.yhsdk.http;

import android.content.Context;
import android.net.Proxy;

import com.lanbetia.yhsdk.BillingLog;
import com.lanbetia.yhsdk.BillingUtil;
import com.yg.xmxx.http.NHttpResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

public class NHttpClient {
	private static final String CNAME = NHttpClient.class.toString();
	public static int iscmwap = -1;

	private static final int BUFFER_SIZE = 512;
	private static final String CHARSET = "UTF-8";
	private static final String POST_TYPE_URLENCODED = "application/x-www-form-urlencoded";
	/**
	 * Shared by all requests; created under the class lock in getHttpClient and set back to null
	 * by shutdownHttpClient.
	 */
	private static DefaultHttpClient customerHttpClient = null;
	/**
	 * Read only while the client is being built, so changing it later has no effect on an existing
	 * client.
	 */
	private static Context context = null;
	private static String HEADER_VERSION_KEY = "ZY-Android:SDK:HTTP";
	private static String HEADER_VERSION_VALUE = "1.0.0";
		
	public static void setup(Context ctx) {
		context = ctx;
		// Does nothing if a client already exists, so a second setup with another context keeps
		// the old proxy settings.
		getHttpClient();
	}
	
	/**
	 * 请求重试
	 */
	private static HttpRequestRetryHandler requestRetryHandler = new HttpRequestRetryHandler() {

		// A request is tried four times at most. A missing response is always retried and a failed
		// SSL handshake never is. Otherwise only requests without a body, such as GET, are retried.
		public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
			if (executionCount > 3) {// 重试三次后放弃
				return false;
			}
			// 重试，如果请求是考虑幂等性
			if (exception instanceof NoHttpResponseException) {
				return true;
			}
			if (exception instanceof SSLHandshakeException) {
				return false;
			}
			HttpRequest request = (HttpRequest)context.getAttribute(
					ExecutionContext.HTTP_REQUEST);
			boolean idempotent = !(request instanceof HttpEntityEnclosingRequest); 
			if(idempotent) {
				return true;
			}
			return false;
		}
	};

	/**
	 * Synchronized so concurrent first callers build only one client. On an exception it logs and
	 * returns the field as it stands, which is null if the client was never assigned.
	 */
	private synchronized static DefaultHttpClient getHttpClient() {

		try {
			if (customerHttpClient == null) {
				HttpParams params = new BasicHttpParams();
				// Without a context, or when Wi-Fi is reported on, no proxy is set and connections
				// go direct.
				if (context != null && !BillingUtil.wifiOpen(context)) {
					String proxyHost = android.net.Proxy.getDefaultHost();
					if (proxyHost != null) {
						HttpHost proxy = new HttpHost(proxyHost, Proxy.getDefaultPort());
						params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
					}
				}
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
				HttpProtocolParams.setUseExpectContinue(params, true);

				HttpProtocolParams.setUserAgent(params, "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) " +
						"AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
				// 超时设置
				ConnManagerParams.setTimeout(params, 50000);
				// Milliseconds: 30 s to open a connection and 30 s of read inactivity before a
				// socket timeout.
				HttpConnectionParams.setConnectionTimeout(params, 30000);
				HttpConnectionParams.setSoTimeout(params, 30000);

				// 连接池设置
				ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(30));
				ConnManagerParams.setMaxTotalConnections(params, 200);
				// This later call overrides the earlier setUseExpectContinue(true), so requests go
				// out without Expect: 100-continue.
				HttpProtocolParams.setUseExpectContinue(params, false);

				SchemeRegistry schReg = new SchemeRegistry();
				// Only the http scheme (default port 80) is registered; a URL with any other
				// scheme fails inside execute and the caller logs it.
				schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				// The pooled, thread-safe manager lets concurrent get and post calls share this
				// one client, up to 30 connections per route and 200 in total.
				ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);

				customerHttpClient = new DefaultHttpClient(conMgr, params);
				customerHttpClient.setHttpRequestRetryHandler(requestRetryHandler);
			}
		} catch (Exception e) {
			BillingLog.e("ERROR#customerHttpClient:" + e.getMessage());
		}
		return customerHttpClient;
	}

	/**
	 * Resolves the Location header against the request URL. Values starting with http pass
	 * through, a value starting with / replaces everything after the host, and any other value
	 * replaces the last path segment.
	 */
	private static String getRedirectUrl(String url, HttpResponse response) {
		Header resLoc = response.getFirstHeader("location");
		if (resLoc == null) {
			resLoc = response.getFirstHeader("Location");
		}
		String resValue = resLoc.getValue();

		//判断是否绝对路径还是相对路径
		if (!resValue.startsWith("http")) {
			if (resValue.startsWith("/")) {
				int end = url.indexOf("/", 8);
				if (end == -1) {
					resValue = url + resValue;
				} else {
					resValue = url.substring(0, end) + resValue;
				}
			} else {
				int end = url.lastIndexOf("/");
				if (end < 8) {
					resValue = url + "/" + resValue;
				} else {
					resValue = url.substring(0, end + 1) + resValue;
				}
			}
		}

		return resValue;
	}


	/*===============================GET================================*/
	public static NHttpResult get(String url, HCallback callback) {
		// Returned even when the request fails; status and bytes are then simply not set.
		NHttpResult result = new NHttpResult();

		HttpGet request = null;
		InputStream inputStream = null;
		long length = 0L;

		try {
			
			if (url != null) {
				if (url.indexOf("?") > -1) {
					url = url + "&ran=" + System.currentTimeMillis() + "&ver=" + "2015.0.1";
				} else {
					url = url + "?ran=" + System.currentTimeMillis() + "&ver=" + "2015.0.1";
				}
			}
			request = new HttpGet(url);
			request.setHeader("Accept-Encoding", "gzip");
			request.setHeader(HEADER_VERSION_KEY, HEADER_VERSION_VALUE);
			HttpResponse response = getHttpClient().execute(request);

			int statusCode = response.getStatusLine().getStatusCode();
			// Length is recorded only for 200; HttpClient gives a negative value when no
			// Content-Length is sent, and readData then reports no progress.
			if (statusCode == 200) {
				length = response.getEntity().getContentLength();
				result.setLength(length);
			}

			//重定位请求
			if (statusCode == 301 || statusCode == 302) {
				String resValue = getRedirectUrl(url, response);
				// Returns the redirected request's result. This call's finally still aborts the
				// first request, and onFinish runs only once, inside the recursive call.
				return get(resValue, callback);
			}
			
			result.setStatus(statusCode);
			inputStream = response.getEntity().getContent();

			BufferedInputStream bis = new BufferedInputStream(inputStream);

			// The mark lets reset undo the two-byte peek, so the chosen stream starts at the
			// body's first byte.
			bis.mark(2);
			// 取前两个字节
			byte[] header = new byte[2];
			int read = bis.read(header);
			// reset输入流到开始位置
			bis.reset();
			// 判断是否是GZIP格式 (magic bytes 0x1f 0x8b)
			int headerData = (header[0] << 8) | (header[1] & 0xFF);
			// A read of -1 means an empty body, which is then read as is and yields an empty
			// array.
			if (read != -1 && headerData == 0x1F8B) {
				inputStream = new GZIPInputStream(bis);
			} else {
				inputStream = bis;
			}

			// For a gzip body, readData counts decompressed bytes while length is the
			// Content-Length as sent.
			result.setBytes(readData(inputStream, length, callback));
		} catch (Exception e) {
			BillingLog.d("ERROR#" + e.getMessage());
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (request != null) {
				// Aborting closes the request's connection whether or not the body was read to the
				// end.
				request.abort();
			}
		}

		// Called on success and after a logged failure alike, on the calling thread.
		if (callback != null) {
			callback.onFinish(result);
		}

		return result;
	}

	/**
	 * Copies the stream into memory in 512-byte chunks and, when totalLength is positive, reports
	 * progress after each chunk. Example: 1024 of 4096 bytes read reports 25. Any failure is
	 * rethrown as a plain Exception carrying only the message.
	 */
	private static byte[] readData(InputStream inStream, long totalLength, HCallback callback) throws Exception {

		byte[] response = null;
		ByteArrayOutputStream content = null;
		try {
			content = new ByteArrayOutputStream();
			// Read response into a buffered stream
			int readBytes = 0;
			int currentPos = 0;
			byte[] sBuffer = new byte[BUFFER_SIZE];
			while ((readBytes = inStream.read(sBuffer)) != -1) {
				currentPos += readBytes;
				content.write(sBuffer, 0, readBytes);
				content.flush();
				if (callback != null && totalLength > 0) {
					// Multiplying by 100L does the arithmetic in long, so a large currentPos
					// cannot overflow int before the division.
					callback.onProgress((int) (currentPos * 100L / totalLength));
				}
			}
			response = content.toByteArray();
			content.close();
			
		} catch (Exception e) {
			throw new Exception("ERROR#" + e.getMessage());
		} finally {
			if (content != null) {
				try {
					content.close();
				} catch (IOException e) {
				}
			}
		}
		return response;
	}


	/*===============================POST================================*/
	public static NHttpResult post(String url, String requestBody, String requestType, HCallback callback) {

		NHttpResult result = new NHttpResult();
		InputStream inputStream = null;
		HttpPost request = null;
		
		long length = 0L;
		try {
			if (url != null) {
				String canshu = "?";
				if (url.indexOf("?") > -1) {
					canshu = "&";
				}
				url = url + canshu + "ran=" + System.currentTimeMillis() + "&ver=" + "2015.0.1";
			}
			request = new HttpPost(url);
			request.setHeader("Accept-Encoding", "gzip");
			request.setHeader(HEADER_VERSION_KEY, HEADER_VERSION_VALUE);

			HttpEntity entity = null;
			// A null requestType sends requestBody as UTF-8, and a null body becomes empty. The
			// urlencoded type sends requestBody's fields as a UTF-8 form, and any other type sends
			// requestBody as UTF-8 bytes of that type.
			if (requestType == null) {
				if (requestBody == null) {
					requestBody = "";
				}
				entity = new ByteArrayEntity(requestBody.getBytes(HTTP.UTF_8));
			} else if (POST_TYPE_URLENCODED.equals(requestType)) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// Parses a string such as a=1&b=x%20y into decoded pairs, which
				// UrlEncodedFormEntity encodes again with the form content type.
				postParameters.addAll(URLEncodedUtils.parse(requestBody, Charset.forName(CHARSET)));
				entity = new UrlEncodedFormEntity(postParameters, CHARSET);
			} else {
				ByteArrayEntity typed = new ByteArrayEntity((requestBody != null ? requestBody : "").getBytes(HTTP.UTF_8));
				typed.setContentType(requestType);
				entity = typed;
			}
			request.setEntity(entity);
			HttpResponse response = getHttpClient().execute(request);
			response.getAllHeaders();

			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				length = response.getEntity().getContentLength();
				result.setLength(length);
			}

			//重定位请求
			if (statusCode == 301 || statusCode == 302) {
				String resValue = getRedirectUrl(url, response);
				// A redirected POST is repeated as a GET, without the request body.
				return get(resValue, callback);
			}

			result.setStatus(statusCode);
			inputStream = response.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(inputStream);
			bis.mark(2);
			// 取前两个字节
			byte[] header = new byte[2];
			int read = bis.read(header);
			// reset输入流到开始位置
			bis.reset();
			// 判断是否是GZIP格式 (magic bytes 0x1f 0x8b)
			int headerData = (header[0] << 8) | (header[1] & 0xFF);
			if (read != -1 && headerData == 0x1F8B) {
				inputStream = new GZIPInputStream(bis);
			} else {
				inputStream = bis;
			}

			result.setBytes(readData(inputStream, length, callback));
		} catch (Exception e) {
			BillingLog.d("ERROR#" + e.getMessage());
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (request != null) {
				request.abort();
			}
		}
		if (callback != null) {
			callback.onFinish(result);
		}
		
		return result;
	}

	/**
	 * 从远程url响应头中获取内容长度
	 */
	public static long getUrlContentLength(String url) {
		// Sends a GET without the ran and ver parameters and returns the Content-Length of a 200
		// response. It returns 0 for other statuses or any exception, and a negative value when a
		// 200 response has no length.
		long contentLength = 0;
		HttpGet request = new HttpGet(url);
		try {
			request.setHeader("Accept-Encoding", "gzip");
			request.setHeader(HEADER_VERSION_KEY, HEADER_VERSION_VALUE);
			HttpResponse response = getHttpClient().execute(request);
			int status = response.getStatusLine().getStatusCode(); 
			if (status == 200) {
				contentLength = response.getEntity().getContentLength();
			}
		} catch (Exception e) {
			return 0;
		} finally {
			if (request != null) {
				// Aborting right after the headers stops the body from being downloaded.
				request.abort();
			}
		}
		return contentLength;
	}

	public static synchronized void shutdownHttpClient(){
		// getHttpClient builds a client when none exists, so calling this with no live client
		// creates one only to shut it down.
		DefaultHttpClient httpClient = getHttpClient();
		if (httpClient != null && httpClient.getConnectionManager() != null) {
			httpClient.getConnectionManager().shutdown();
		}
		// The next request then builds a fresh client and pool, reading context again for the
		// proxy.
		customerHttpClient = null;
	}
}
