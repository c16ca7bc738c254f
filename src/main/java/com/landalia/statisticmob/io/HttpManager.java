/*
 * Sends HTTP requests through the Apache client on a background thread and reports the outcome
 * through a callback supplied by the caller. createRequest builds a POST with a plain or gzipped
 * body, or a GET when there is no body, and copies the name/value pairs into request headers.
 * request checks connectivity, then starts a new thread that builds a fresh client with fixed
 * timeouts. That thread adds the system proxy when the device is not on a connected wifi network,
 * executes the request and decodes a 2xx body as UTF-8. The callback's parser then chooses between
 * success and failed; other failures go to failed with a text cause.
 */
package com.landalia.statisticmob.io;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;

import com.landalia.statisticmob.StatMob;
import com.landalia.statisticmob.global.LandaliaLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpManager
{
	
	/**
	 * Milliseconds, used in getHttpClient both as the socket read timeout and as the wait for a
	 * pooled connection.
	 */
	private  static final int So_Timeout = 10000;

	/**
	 * Milliseconds allowed to establish the TCP connection.
	 */
	private  static final int Connection_Timeout = 15000;

	

	Context mContext = null;

	/**
	 * Holds the most recently started worker; each request call replaces it.
	 */
	private Thread th = null;
	
	public HttpManager(Context context) {
		mContext = context;
	}

	/**
	 * Collects the whole body before decoding it, so a multibyte character split across chunks stays
	 * whole.
	 */
	private final static String Entity2String(HttpEntity entity, int readLength, String charset) throws IllegalStateException, IOException 
	{
		// Returned as "" when entity is null.
		String result = "";
		
		LandaliaLog.v("Entity2String");
		
		if(entity!=null)
		{
			InputStream content = entity.getContent();
			
			byte[] buffer = new byte[1024];
			
			int length_r=0;
			
			int length=0;
			
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			
			while ((length=content.read(buffer))!=-1) {
				bo.write(buffer, 0, length);
				
				// readLength == -1 means read until the end of the stream
				if(!((readLength==-1)||length_r<readLength))
				{
				    break;
				}
			}
			result=bo.toString(charset);
			content.close();
			
		}
		
		return result;
	}

	/**
	 * Returns true only when a context is given, an active network exists and that network reports
	 * itself available. A missing service or any exception yields false.
	 */
	public final static boolean isNetworkConnected(Context context) 
	{

		if (context != null) 
		{
			try 
			{
				ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				
				NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

				if (mNetworkInfo != null) 
				{
					return mNetworkInfo.isAvailable();
				}

			} catch (Exception ex) 
			{

				LandaliaLog.d(ex.toString());
			}

		}

		return false;
	}

	/**
	 * Returns a POST when postbuf is non-empty, otherwise a GET, and null if the body cannot be
	 * encoded or compressed. params become request headers, not form fields; for example the pair
	 * (Accept, text/plain) is set as the header Accept: text/plain.
	 */
	public static HttpUriRequest createRequest(String url, List<NameValuePair> params, String postbuf, String charset, boolean isGzip) {
		HttpUriRequest ret = null;

		LandaliaLog.v("createRequest");
		
		if (postbuf != null && postbuf.length() > 0) {

			HttpPost httpRequest = new HttpPost(url);
			try {
				HttpEntity ent = null;
				if (!isGzip) {

					// A null or empty charset falls back to StringEntity's default encoding.
					ent = charset != null && charset.length() > 0 ? new StringEntity(postbuf, charset) : new StringEntity(postbuf);
				} else {//zip
					
					
				
					// The gzip path encodes postbuf with the platform default charset and ignores
					// the charset argument.
					ByteArrayInputStream bi = new ByteArrayInputStream(postbuf.getBytes());
					
					ByteArrayOutputStream bo = new ByteArrayOutputStream();
					
					try {
						GZipCompress(bi, bo);
						
						// Logs a character count next to a compressed byte count, so the two
						// numbers are in different units.
						LandaliaLog.w("orignalSize="+postbuf.length()+" compressSize="+bo.size());
						
						byte[] content = bo.toByteArray();

						ent = new ByteArrayEntity(content);
						
					} catch (Exception e) {
						
						LandaliaLog.d(e.toString());
						
						// Returning from inside the try still runs the finally below, so both
						// streams are closed.
						return null;
					}finally
					{
					    try {
                            bi.close();
                            bo.close();
                            
                        } catch (IOException e) {
                            
                            LandaliaLog.d(e.toString());
                        }

					}

				}

				httpRequest.setEntity(ent);

				ret = httpRequest;

			} catch (UnsupportedEncodingException e) {

				LandaliaLog.d(e.toString());
			}

		} else {
			ret = new HttpGet(url);
		}

		// Headers are applied only if a request was built; a null from the POST branch skips this
		// loop and is returned as is.
		if (params != null && ret != null) 
		{
			for (NameValuePair i : params) 
			{
				ret.setHeader(i.getName(), i.getValue());
			}
		}

		return ret;
	}

	/**
	 * GET overload: with a null body, the charset and gzip arguments are unused.
	 */
	public static HttpUriRequest createRequest(String url, List<NameValuePair> params) {
		return createRequest(url, params, null, "UTF-8", false);
	}

	/**
	 * Builds a new client with its own thread-safe connection pool on every call. request shuts
	 * that pool down when it finishes, so the client is not meant to be reused.
	 */
	private HttpClient getHttpClient() 
	{
	    
		HttpParams params = new BasicHttpParams();

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		
		// Expect: 100-continue makes the client send the headers first and wait for the server
		// before sending a POST body.
		HttpProtocolParams.setUseExpectContinue(params, true);
		
		ConnManagerParams.setTimeout(params,So_Timeout);
		
		HttpConnectionParams.setConnectionTimeout(params, Connection_Timeout);

		HttpConnectionParams.setSoTimeout(params,So_Timeout);

		SchemeRegistry schReg = new SchemeRegistry();

		schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

		schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);

		return new DefaultHttpClient(conMgr, params);

	}

	/**
	 * Proxy.getDefaultHost returns null when no system proxy is configured; in that case null is
	 * returned and the request goes direct. Errors while reading wifi state are ignored, and wifi
	 * is then treated as not connected.
	 */
	public final static HttpHost getProxyHost(Context context) 
	{
		HttpHost proxy = null;

		String proxyHost = Proxy.getDefaultHost();

		int port = Proxy.getDefaultPort();

		boolean isWifiConnected = false;

		if (context != null) {
			try {
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

				if (wifiManager != null) {
					

					isWifiConnected = wifiManager.isWifiEnabled();
					if (isWifiConnected) {
						// wifi counts as connected only once it has an IP address
						isWifiConnected = wifiManager.getConnectionInfo().getIpAddress() != 0;
					}
				}
			} catch (Exception e) {

			}
		}
		// the system proxy is only used when not on a connected wifi network
		if (isWifiConnected == false && proxyHost!=null) {

			proxy = new HttpHost(proxyHost, port);
		}
		return proxy;
	}

	public void request(final HttpUriRequest req, final IHttpCallback cb) 
	{
		LandaliaLog.v("request");
		
		// Connectivity is checked on the caller's thread; when it fails, the callback runs
		// synchronously before request returns.
		if (isNetworkConnected(mContext)) {
			th = new Thread(new Runnable() {
				public void run() 
				{
					HttpClient client = getHttpClient();
					
					// The proxy decision is made for each request, so a switch between wifi and
					// mobile data takes effect on the next call.
					HttpHost host = getProxyHost(mContext);

					if (host != null) {

						client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
					}

					try {
						HttpResponse response = client.execute(req);

						if (response != null) 
						{
							Header[] headers = response.getAllHeaders();

							StatusLine statusLine = response.getStatusLine();

							if (statusLine != null) 
							{
								
								int httpcode = statusLine.getStatusCode();
								
								HttpEntity entity = response.getEntity();
								
								// Only 2xx responses with a body and a non-null callback reach the
								// parser. For example, a 404 for GET /s produces the cause "http
								// code=404uri=/smethod=GET", because the parts are joined without
								// separators.
								if (httpcode >= 200 && httpcode < 300 && entity!=null &&cb != null) {
									LandaliaLog.v("parseSuccess");

									String content = Entity2String(entity, -1, "utf-8");

									LandaliaLog.v(content);

									// A callback without a parser, or a parser that returns false,
									// counts as a failure, and the decoded body is included in the
									// cause.
									if (cb.getParser() != null && cb.getParser().parse(content, headers)) {

										cb.success();

									} else {

										cb.failed("parseFailed content="+content);
									}

								} else {
									LandaliaLog.v("parseFailed");
									
									cb.failed("http code=" + httpcode+"uri="+req.getURI().getPath()+"method="+req.getMethod());
								}

							} else {
								LandaliaLog.v("parseFailed");

								cb.failed("statusLine == null");
							}

						} else 
						{
							cb.failed("response = null");
						}

					} catch (Exception e) {
						
						LandaliaLog.d(e.toString());

						cb.failed(StatMob.getTrace(e));

					} finally 
					{
						// Runs after success and failure alike, closing the pool that
						// getHttpClient created for this request.
						client.getConnectionManager().shutdown();
					}

				}
			});

			// Catches throwables that escape run, including ones thrown from the callback inside
			// the catch block above, and still reports them through failed.
			th.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				public void uncaughtException(Thread thread, Throwable ex) {

					LandaliaLog.e(ex.toString());

					cb.failed(StatMob.getTrace(ex));
				}
			});
			th.start();
		} else {

			cb.failed("net work not available");
		}

	}

	/**
	 * Copies is to os in 512-byte chunks through a gzip stream. close() writes the gzip trailer
	 * and also closes os, so os holds a complete archive afterward; is is left open.
	 */
	public static void GZipCompress(InputStream is, OutputStream os) throws Exception {
		
		GZIPOutputStream gos = new GZIPOutputStream(os);
		
		byte[] data = new byte[512];
		
		int count;
		
		while ((count = is.read(data, 0, 512)) != -1) {
			
			gos.write(data, 0, count);
		}
		
		gos.flush();
		gos.close();
	}

	/**
	 * The int values returned by success and failed are ignored by request.
	 */
	public interface IHttpCallback {

		public int success();

		public int failed(String cause);

		public IResponseParse getParser();
	}

	/**
	 * parse receives the decoded body and all response headers; returning true makes request call
	 * success.
	 */
	public interface IResponseParse {

		public boolean parse(String res, Header[] headears);
	}


	

}
