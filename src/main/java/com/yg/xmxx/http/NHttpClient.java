/*
 * Static HTTP helper built around one lazily created Apache DefaultHttpClient that every call
 * shares. get and post add a timestamp ran parameter and send gzip and version headers. They
 * follow 301/302 by issuing a GET for the Location. They check the first two bytes for the gzip
 * magic number to decide whether to decompress, then read the body through readData, which reports
 * progress. Errors are swallowed: the caller gets an NHttpResult holding whatever was set before
 * the failure, and onFinish is still called. setup must run before the client is first built for
 * the proxy to apply; shutdownHttpClient drops the client so the next call builds a new one.
 */
package com.yg.xmxx.http;

import android.content.Context;
import android.net.Proxy;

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
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

public class NHttpClient {

	private static final String CNAME = NHttpClient.class.toString();

	private static final String CHARSET = "UTF-8";
	private static final String POST_TYPE_URLENCODED = "application/x-www-form-urlencoded";

	private static Context context;
	private static DefaultHttpClient customerHttpClient;
	/**
	 * Chunk size for readData, so progress is reported at most once per 512 bytes.
	 */
	private static final int BUFFER_SIZE = 512;

	public static int iscmwap = -1;

	/**
	 * Sent with every request, including getUrlContentLength.
	 */
	private static String HEADER_VERSION_KEY = "ZY-Android:SDK:HTTP";
	private static String HEADER_VERSION_VALUE = "1.0.0";


	/**
	 * A request is tried four times at most. NoHttpResponseException is always retried. SSL
	 * handshake failures are never retried. Anything else is retried only for requests without a
	 * body, so GET is retried and POST is not.
	 */
	private static HttpRequestRetryHandler requestRetryHandler = new HttpRequestRetryHandler() {
		public boolean retryRequest(IOException exception, int executionCount,
				HttpContext context) {
			if (executionCount > 3) {// 重试三次后放弃
				return false;
			}
			if (exception instanceof NoHttpResponseException) {// 如果服务器连接失败重试
				return true;
			} else if (exception instanceof SSLHandshakeException) {// SSL握手异常
				return false;
			} else {
				HttpRequest request = (HttpRequest) context
						.getAttribute("http.request");
				boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
				if (!idempotent) {// 非幂等的请求不重试
					return false;
				}

			}
			return true;
		}
	};

	/**
	 * If the client already exists, a later setup stores the new Context but does not rebuild the
	 * client, so the proxy setting stays as first configured.
	 */
	public static void setup(final Context context) {
		NHttpClient.context = context;
		getHttpClient();
	}

	/**
	 * Always false, so whenever a Context is set, the system default proxy, if there is one, is
	 * used.
	 */
	private static boolean wifiOpen(Context context) {
		return false;
	}

	/**
	 * Synchronized so that concurrent first calls build only one client. If building throws, the
	 * exception is swallowed and null may be returned, and the caller's execute then fails inside
	 * its own catch.
	 */
	private static synchronized DefaultHttpClient getHttpClient() {
		try {
			if (customerHttpClient == null)
			{
				HttpParams params = new BasicHttpParams();
				if((context!=null) && (!wifiOpen(context)))
				{
					String proxyHost = Proxy.getDefaultHost();
					if (proxyHost != null) {
						params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxyHost, Proxy.getDefaultPort()));
					}
				}
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
				// Overridden by the later setUseExpectContinue(false); the last call wins.
				HttpProtocolParams.setUseExpectContinue(params, true);
				HttpProtocolParams.setUserAgent(params, "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
				// Allows 50 s to get a pooled connection and 30 s each to connect and to wait on a
				// read.
				ConnManagerParams.setTimeout(params, 50000);
				// 设置连接超时和 Socket 超时
				HttpConnectionParams.setConnectionTimeout(params, 30000);
				HttpConnectionParams.setSoTimeout(params, 30000);
				// At most 30 connections to one host and 200 overall in the thread-safe pool.
				ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(30));
				ConnManagerParams.setMaxTotalConnections(params, 200);
				HttpProtocolParams.setUseExpectContinue(params, false);

				SchemeRegistry schemeRegistry = new SchemeRegistry();
				// Only plain http is registered, so https URLs fail in the connection manager and
				// end up in the callers' catch blocks.
				schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				customerHttpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemeRegistry), params);
				customerHttpClient.setHttpRequestRetryHandler(requestRetryHandler);
			}
		}catch(Exception e){
		}
		return customerHttpClient;
	}

	private static String getRedirectUrl(String srcUrl, HttpResponse httpResponse){
		Header header = httpResponse.getFirstHeader("location");
		if(header == null){
			header = httpResponse.getFirstHeader("Location");
		}
		// If neither header is present, header is null and this throws; get and post catch it.
		String urlRedirect = header.getValue();
		if(!urlRedirect.startsWith("http")){
			if(urlRedirect.startsWith("/")){
				int s =  srcUrl.indexOf("/", 8);
				if(s==-1){
					urlRedirect = srcUrl + urlRedirect;
				}else{
					urlRedirect = srcUrl.substring(0, s) + urlRedirect;
				}
			}else{
				int s =  srcUrl.lastIndexOf("/");
				if(s<8){
					urlRedirect = srcUrl + "/" + urlRedirect;
				}else{
					urlRedirect = srcUrl.substring(0, s + 1) + urlRedirect;
				}
			}
		}
		return urlRedirect;
	}

	public static NHttpResult get(String url, HCallback callback) {
		InputStream is = null;
		NHttpResult httpResult = new NHttpResult();
		HttpGet http = null;
		long length = 0;
		try {
			// A fresh ran value makes every request URL different, so caches cannot serve a stored
			// copy. A redirected call appends another ran, as in "...?ran=1&ran=2".
			if (url != null) {
				if (url.indexOf("?") > -1) {
					url+="&ran="+System.currentTimeMillis();
				}else{
					url+="?ran="+System.currentTimeMillis();
				}
			}
			http = new HttpGet(url);
			http.setHeader("Accept-Encoding", "gzip");
			http.setHeader(HEADER_VERSION_KEY, HEADER_VERSION_VALUE);
			HttpResponse response = getHttpClient().execute(http);
			int status = response.getStatusLine().getStatusCode();
			if (status == 200) {
				// The length stays 0 for other statuses, and it is -1 when the server gives none;
				// readData reports progress only when the length is positive.
				length = response.getEntity().getContentLength();
				httpResult.setLength(length);
			}
			// The followed request's result is the result, and its onFinish the only one.
			if (status == 301 || status == 302) {
				String redirectUrl = getRedirectUrl(url, response);

				return get(redirectUrl, callback);

			}
			httpResult.setStatus(status);

			is = response.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);

			// mark(2) lets the two peeked bytes be re-read after reset, so the gzip decoder or the
			// plain reader sees the stream from its start.
			bis.mark(2);

			byte[] header = new byte[2];

			int read = bis.read(header);
			bis.reset();


			// With 0x1f and 0x8b this gives 0x1f00 | 0x8b = 0x1f8b. The Apache client does not
			// decompress gzip by itself, so the magic number is checked here. If only one byte
			// arrived, header[1] stays 0 and no match is possible.
			int headerData = (header[0] << 8) | (header[1] & 0xff);

			// gzip 魔数
			if (read != -1 && headerData == 0x1f8b) {
				is = new GZIPInputStream(bis);
			} else {
				is = bis;
			}

			httpResult.setBytes(readData(is, length, callback));

		} catch (Exception e) {

		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (http != null) {
				// Aborting closes the underlying connection rather than returning it to the pool,
				// so a body left unread cannot hold up the connection.
				http.abort();
			}
		}

		// Runs on the calling thread after cleanup, on success and on failure alike.
		if (callback != null) {
			callback.onFinish(httpResult);
		}

		return httpResult;
	}

	private static byte[] readData(InputStream inputStream, long length, HCallback callback) throws Exception {
		byte[] content = null;
		ByteArrayOutputStream outputStream = null;

		try {
			outputStream = new ByteArrayOutputStream();
			byte[] bytes = new byte[BUFFER_SIZE];
			int amount = 0;
			int rec = 0;
			while ((amount = inputStream.read(bytes)) != -1) {

				rec += amount;

				outputStream.write(bytes, 0, amount);
				outputStream.flush();

				if (callback != null && length > 0) {
					// The multiply is done in long so that rec * 100 cannot overflow int. For
					// length 2048, four 512-byte chunks give 25, 50, 75, then 100.
					callback.onProgress((int) (rec * 100L / length));
				}
			}

			content = outputStream.toByteArray();

		} catch (Exception e) {
			// Any read or decompression error is rethrown as a plain Exception whose message
			// starts with "ERROR#", and the caller's catch swallows it.
			throw new Exception("ERROR#" + e.getMessage());
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return content;
	}

	public static NHttpResult post(String url, String outString, String enctype, HCallback callback) {
		HttpPost http = null;
		NHttpResult httpResult = new NHttpResult();
		InputStream is = null;
		long length = 0;
		try {
			if (url != null) {
				String join_charSequence = "&";
				if (url.indexOf("?") > -1) {
					join_charSequence = "&";
				} else {
					join_charSequence = "?";
				}
				url = url + join_charSequence + "ran=" + System.currentTimeMillis();
			}

			http = new HttpPost(url);
			http.setHeader("Accept-Encoding", "gzip");
			http.setHeader(HEADER_VERSION_KEY, HEADER_VERSION_VALUE);
			HttpEntity he = null;
			// With no enctype, outString is sent as UTF-8 bytes, and null becomes an empty body.
			// The urlencoded type sends outString's fields as a UTF-8 form. Any other type sends
			// outString as UTF-8 bytes of that type.
			if (enctype == null) {
				he = new ByteArrayEntity(outString != null ? outString.getBytes(CHARSET) : "".getBytes());
			} else if (POST_TYPE_URLENCODED.equals(enctype)) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// A body such as "a=1&b=x%20y" is decoded into pairs, and UrlEncodedFormEntity
				// encodes them again as UTF-8.
				postParameters.addAll(URLEncodedUtils.parse(outString, Charset.forName(CHARSET)));

				he = new UrlEncodedFormEntity(postParameters, CHARSET);
			} else {
				ByteArrayEntity typed = new ByteArrayEntity(outString != null ? outString.getBytes(CHARSET) : "".getBytes());
				typed.setContentType(enctype);
				he = typed;
			}
			http.setEntity(he);

			HttpResponse response = getHttpClient().execute(http);
			response.getAllHeaders();

			int status = response.getStatusLine().getStatusCode();

            if (status == 200) {
                length = response.getEntity().getContentLength();
                httpResult.setLength(length);
            }


			if (status == 301 || status == 302) {
				//301,302跳转
				String redirectUrl = getRedirectUrl(url, response);

				// The redirect is followed with get, so the body and the POST method are not
				// repeated.
				return get(redirectUrl, callback);

			}

            httpResult.setStatus(status);
			is = response.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			bis.mark(2);

            byte[] header = new byte[2];
			int read = bis.read(header);

			bis.reset();
			int headerData = (header[0] << 8) | (header[1] & 0xff);
			if (read != -1 && headerData == 0x1f8b) {
				is = new GZIPInputStream(bis);
			} else {
				is = bis;
			}
			httpResult.setBytes(readData(is, length, callback));

		} catch (Exception e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (http != null) {
				http.abort();
			}
		}
		if (callback != null) {
			callback.onFinish(httpResult);
		}

		return httpResult;
	}


	/**
	 * No ran parameter is added and the body is never read. The result is 0 for a non-200 status
	 * or on any error, and -1 when the server sends no length.
	 */
	public static long getUrlContentLength(String url){
		HttpGet http = new HttpGet(url);
		long length = 0;
		try{
			http.setHeader("Accept-Encoding", "gzip");
			http.setHeader(HEADER_VERSION_KEY, HEADER_VERSION_VALUE);
			HttpResponse response = getHttpClient().execute(http);
			int status = response.getStatusLine().getStatusCode();
			if (status == 200) {
				length = response.getEntity().getContentLength();
			}
		}catch(Exception e){
		}finally {
			if (http != null) {
				http.abort();
			}
		}
		return length;
	}

    /**
     * Shares the class lock with getHttpClient, so it cannot run while a client is being built. If
     * none exists yet, one is built and then shut down. Requests still running lose their
     * connections, and the next call builds a fresh client.
     */
    public static synchronized void shutdownHttpClient() {
        DefaultHttpClient httpClient = getHttpClient();
        if (httpClient != null && httpClient.getConnectionManager() != null) {
            httpClient.getConnectionManager().shutdown();
        }
        customerHttpClient = null;
    }
}
