/*
 * Performs one blocking HTTP request to a fixed URL, then either returns the response body as a
 * String or writes it to a file. Every public call goes through getData. getData picks GET or POST
 * depending on whether a body entity is given, and builds a fresh Apache client with this
 * instance's timeouts. It then applies any optional headers and streams the response in 10240-byte
 * chunks, reporting percentage progress to the optional callback. Only a 200 or 206 status is
 * accepted; any other status or any failure yields null, which the file-writing calls turn into
 * false.
 */
package com.evnelix.proxy.https;

import android.content.Context;
import android.net.Proxy;
import android.net.wifi.WifiManager;

import com.evnelix.proxy.utils.MSLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HttpUtil {
	/** 设置连接超时时间 */
	private static final int CONN_TIMEOUT = 10*1000;
	/** 设置读取数据超时时间 */
	private static final int SO_TIMEOUT = 8*1000;
	private static final String Tag = "HttpUtil";

	private HttpCallBack mCallback ;
	private String mUrl;
	private Context mContext;
	/**
	 * Timeouts in milliseconds, read when each request builds its client, so a setter call only
	 * affects requests started after it.
	 */
	private int mConnTimeout = 0,mSoTimeout = 0;


	/**
	 * The context is only used to look up Wi-Fi state and may be null; a null callback means no
	 * progress is reported.
	 */
	public HttpUtil(Context context, String url, HttpCallBack callback){
		this.mContext = context;
		this.mUrl = url;
		this.mCallback = callback;
		MSLog.d(Tag, "url="+url);
		mConnTimeout = CONN_TIMEOUT;
		mSoTimeout = SO_TIMEOUT;
	}

	public void setmConnTimeout(int t) {
		mConnTimeout = t;
	}
	public void setmSoTimeout(int t) {
		mSoTimeout = t;
	}

	public String getString(){
		return getString(null);
	}
	/**
	 * A non-null entity makes the request a POST with that entity as its body, while null gives a
	 * GET; the result is null on failure or on a status other than 200 or 206.
	 */
	public String getString(HttpEntity entity){
		return (String) getData(null, entity);
	}
	public String getString(HttpEntity entity, List<NameValuePair> headers){
		return (String) getData(null, entity, headers);
	}

	public boolean toFile(File tofile){
		return toFile(tofile, null);
	}
	public boolean toFile(File tofile,
			HttpEntity entity){
		// getData only returns non-null as Boolean.TRUE after a full read, so false covers a
		// rejected status, a response with no body, or an exception.
		return (getData(tofile, entity)!=null);
	}

	public interface HttpCallBack {
		public void progress(int progress);
	}


	private Object getData(File tofile,
			HttpEntity entity){
		return getData(tofile, entity, null);
	}
	private Object getData(File tofile,
			HttpEntity entity,List<NameValuePair> headers){
		Object result = null;
		HttpClient httpClient = null ;
		InputStream is = null;
		OutputStream os = null;
		try{
			detectProxy();
			HttpUriRequest httpRequest = null;
			if(entity!=null){
				httpRequest = new HttpPost(mUrl);
				((HttpPost)httpRequest).setEntity(entity);
			}else{
				httpRequest = new HttpGet(mUrl);
			}
			httpClient   = createHttpClient(mConnTimeout, mSoTimeout);
			// setHeader replaces an earlier header of the same name, so if the list holds a name
			// twice the last value wins.
			if(headers!=null){
				for(NameValuePair nvp : headers){
					httpRequest.setHeader(nvp.getName(), nvp.getValue());
				}
			}
			MSLog.d(Tag, "execute");
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			// A missing status line leaves the code at 0, which counts as a bad status.
			int statusCode = 0;
			StatusLine statusLine = httpResponse.getStatusLine();
			if (statusLine != null) {
				statusCode = statusLine.getStatusCode();
			}
			MSLog.d(Tag, "statusCode = " + statusCode);
			boolean badStatus = (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_PARTIAL_CONTENT);
			if (!badStatus) {
				// a WAP gateway page came back instead of the content, so ask again
				Header contentTypeHeader = httpResponse.getFirstHeader(HTTP.CONTENT_TYPE);
				if (contentTypeHeader != null && contentTypeHeader.getValue() != null
						&& contentTypeHeader.getValue().indexOf("wap.wml") != -1) {
					// Only one retry is made; the second response replaces the first even if it is
					// also a WAP page, and its status is checked again.
					httpResponse = httpClient.execute(httpRequest);
					statusCode = httpResponse.getStatusLine().getStatusCode();
					MSLog.d(Tag, "statusCode1 = " + statusCode);
					badStatus = (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_PARTIAL_CONTENT);
				}
			}
			if (!badStatus){
				HttpEntity rentity = httpResponse.getEntity();
				if (rentity != null) {
					is = rentity.getContent();
					byte data[] = new byte[10240];
					int len = 0;
					int current = 0;
					if(tofile!=null){
						// createNewFile leaves an existing file in place, and the FileOutputStream
						// below truncates it, so old contents are overwritten.
						tofile.createNewFile();
						os = new FileOutputStream(tofile);
					}else{
						os = new ByteArrayOutputStream();
					}
					while ((len = is.read(data)) != -1){
						os.write(data, 0, len);
						os.flush();
						// current is an int, and multiplying by 100L does the division in long;
						// for example 5120 of 20480 bytes reports 25 without overflowing on large
						// bodies.
						current += len;
						if(mCallback!=null && rentity.getContentLength()>0){
							// The percentage is only reported when the length is known.
							mCallback.progress((int) (current * 100L / rentity.getContentLength()));
						}
					}
					if(tofile!=null){
						result = Boolean.TRUE;
					}else{
						// The bytes are decoded with the platform default charset, whatever
						// charset the response declares.
						result = new String(((ByteArrayOutputStream)os).toByteArray());
					}
					MSLog.d(Tag, "HttpUtil End");
				}
			}
		}catch (Exception e) {
			result = null;
			MSLog.w(Tag, "catch err="+e.toString());
			e.printStackTrace();
		}finally{
			if(httpClient!=null){
				// Each call owns its client, so shutting down its connection manager here releases
				// the connection whether or not the read succeeded.
				httpClient.getConnectionManager().shutdown();
			}
			if(is!=null){
				try{ is.close();}catch(Exception ce){}
			}
			if(os!=null){
				try{os.close();}catch(Exception ce){}
			}
			MSLog.d(Tag, "HttpUtil finally");
		}
		return result;
	}

	/**
	 * Registers plain sockets on port 80 and the default SSL factory on port 443 behind a
	 * single-connection manager; if that setup throws, a client with default schemes but the same
	 * timeout and redirect params is used instead.
	 */
	private HttpClient createHttpClient(int ctimeout, int stimeout){
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, ctimeout);
		HttpConnectionParams.setSoTimeout(params, stimeout);
		HttpClientParams.setRedirecting(params, true);
		DefaultHttpClient httpclient = null;
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", sf, 443));
			SingleClientConnManager manager = new SingleClientConnManager(params, schemeRegistry);
			httpclient =  new DefaultHttpClient(manager, params);
		} catch (Exception e) {
			MSLog.w(Tag, "createHttpClient err="+e.toString());
			httpclient =  new DefaultHttpClient(params);
		}
		return httpclient;
	}

	/**
	 * Returns the system default proxy host and port only when a default host is set and Wi-Fi is
	 * off or has an IP address of 0; otherwise it returns null. Errors while reading Wi-Fi state
	 * are swallowed and treated as not connected.
	 */
	private HttpHost detectProxy(){
		String defHost = Proxy.getDefaultHost();
		int defPort = Proxy.getDefaultPort();
		boolean isWifiConnected = false;
		try{
			if(mContext!=null){
				WifiManager wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
				if(wifiManager!=null){
					isWifiConnected = wifiManager.isWifiEnabled();
					if(isWifiConnected){
						isWifiConnected = (wifiManager.getConnectionInfo().getIpAddress() != 0);
					}
				}
			}
		}catch(Exception e){
		}

		HttpHost proxy = null;
		if(!isWifiConnected && defHost!=null){
			proxy = new HttpHost(defHost, defPort);
		}
		return proxy;
	}

}
