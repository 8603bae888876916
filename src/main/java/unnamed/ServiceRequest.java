/*
 * Performs one HTTP POST through the Apache client and keeps the outcome in public fields. The
 * constructor builds a client with 90-second timeouts, no retries, and http and https schemes, the
 * https one using StrictSslSocketFactory. It can also redirect the url to an override base.
 * Callers add headers and then call send, which posts the entities, stores the status code and
 * body, and shuts down the connection manager. Any failure is turned into a ServiceCallException
 * carrying an ErrorCodeEnum string.
 */
package unnamed;

import com.pnsol.sdk.enums.ErrorCodeEnum;
import com.pnsol.sdk.exception.ServiceCallException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;

import okhttp3.HttpUrl;

public final class ServiceRequest {

	/**
	 * Stays 0, and responseBody stays null, until a response is received by send or execute.
	 */
	public int statusCode;
	public String contentType;
	public byte[] responseBody;

	public ArrayList<NameValuePair> params;
	public ArrayList<NameValuePair> headers;

	public String url;

	public DefaultHttpClient httpClient;

	/**
	 * 90000 ms is 90 seconds, used both for connecting and for each wait on response data.
	 */
	public static final int SOCKET_TIMEOUT_MS = 90000;
	public static final int CONNECT_TIMEOUT_MS = 90000;
	public static final String CONTENT_TYPE_HEADER = "Content-Type";
	public static final String JSON_CONTENT_TYPE = "application/json";

	public ServiceRequest(String url) {

		HttpParams httpParameters = new BasicHttpParams();
		// Set the default socket timeout (SO_TIMEOUT) in milliseconds which is
		// the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIMEOUT_MS);
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECT_TIMEOUT_MS);

		// Zero retries, and no retry of requests that were already sent, so a failed POST is never
		// repeated automatically.
		HttpRequestRetryHandler myRetryHandler = new DefaultHttpRequestRetryHandler(0, false);
		SchemeRegistry schemeRegistry = new SchemeRegistry();

		// The 8080 and 443 defaults apply only to urls that give no explicit port.
		schemeRegistry.register(new Scheme("http", new PlainSocketFactory(), 8080));
		final LayeredSocketFactory sslSocketFactory = new StrictSslSocketFactory();
		schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
		ClientConnectionManager cm = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);
		httpClient = new DefaultHttpClient(cm, httpParameters);
		httpClient.setHttpRequestRetryHandler(myRetryHandler);
		// The override is read at construction, so the system property must be set before the
		// request is created.
		this.url = withBase(url);

		params = new ArrayList<NameValuePair>();
		headers = new ArrayList<NameValuePair>();
	}

	/**
	 * Builds the same client and lists as the single-argument constructor.
	 */
	public ServiceRequest(String url, byte namesList) {

		HttpParams httpParameters = new BasicHttpParams();
		// Set the default socket timeout (SO_TIMEOUT) in milliseconds which is
		// the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIMEOUT_MS);
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECT_TIMEOUT_MS);

		HttpRequestRetryHandler myRetryHandler = new DefaultHttpRequestRetryHandler(0, false);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", new PlainSocketFactory(), 8080));
		final LayeredSocketFactory sslSocketFactory = new StrictSslSocketFactory();
		schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
		ClientConnectionManager cm = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);
		httpClient = new DefaultHttpClient(cm, httpParameters);
		httpClient.setHttpRequestRetryHandler(myRetryHandler);
		this.url = withBase(url);
		params = new ArrayList<NameValuePair>();
		headers = new ArrayList<NameValuePair>();
	}


	/**
	 * The system property paisa.api.base (e.g. http://127.0.0.1:8089) replaces the scheme, host
	 * and port of the url and keeps its path, as RetroClient does for the app's API.
	 */
	private static String withBase(String url) {
		// For example, with the property set to an http base on port 8089, an https url on port
		// 443 with path /api/pay becomes an http url on the base's host and port 8089, with the
		// same /api/pay path. Without the property the url is returned unchanged.
		String base = System.getProperty("paisa.api.base");
		if (base != null) {
			HttpUrl to = HttpUrl.get(base);
			url = HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
		}
		return url;
	}

	private void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * @param contentType
	 *            the contentType to set
	 */
	private void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * Send a request using basic authentication.
	 * 
	 * @param username
	 * @param password
	 * @throws ServiceCallException
	 */
	private void sendWithBasicAuth(String username, String password, ArrayList<HttpEntity> list) throws ServiceCallException {

		// Credentials are registered on the client for any host and realm, and the post then goes
		// through send. NumberFormatException is caught ahead of IllegalArgumentException because
		// it is a subclass; both map to URL_IS_INVALID.
		try {
			((AbstractHttpClient) httpClient).getCredentialsProvider().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(username, password));
			BasicHttpContext localcontext = new BasicHttpContext();
			localcontext.setAttribute("preemptive-auth", new BasicScheme());
			send(list);

		} catch (NumberFormatException e) {
			throw new ServiceCallException(ErrorCodeEnum.URL_IS_INVALID.toString());

		} catch (IllegalArgumentException e) {
			throw new ServiceCallException(ErrorCodeEnum.URL_IS_INVALID.toString());

		}

	}

	/**
	 * Runs any prepared request with the same response handling and error mapping as send, and
	 * also shuts down the connection manager when it finishes.
	 */
	private void execute(HttpUriRequest request) throws ServiceCallException {
		InputStream inputStream = null;

		try {

			HttpResponse response = httpClient.execute(request);

			this.statusCode = response.getStatusLine().getStatusCode();

			HttpEntity je = response.getEntity();
			if (je != null) {

				inputStream = je.getContent();
				this.responseBody = IOUtils.toByteArray(inputStream);
				inputStream.close();

			}

		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.SERVER_CONNECTION_TIMEOUT_EXCEPTION.toString());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.CLIENT_PROTOCOL_EXCEPTION.toString());
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.SERVER_CONNECTION_TIMEOUT_EXCEPTION.toString());
		} catch (InterruptedIOException e) {
			e.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.INTERRUPTED_IO_EXCEPTION.toString());
		} catch (IOException e) {
			e.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.SERVICE_IO_EXCEPTION.toString());
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.SERVICE_UNKNOWN_EXCEPTION.toString());
		} finally {

			httpClient.getConnectionManager().shutdown();

		}
	}

	private void setResponseBody(byte[] response) {
		this.responseBody = response;
	}

	public static HttpGet createGet(String url) {
		return new HttpGet(url);
	}

	private void addParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	private String getContentType() {
		return this.contentType;
	}

	public final byte[] getResponseBody() {
		return this.responseBody;
	}

	/**
	 * @return the statusCode
	 */
	public final int getStatusCode2() {
		return statusCode;
	}

	/**
	 * Adds a header that is sent with the request.
	 */
	public final void addHeader(String name, String value) {
		this.headers.add(new BasicNameValuePair(name, value));

	}

	/**
	 * Posts the entities to the url with the stored headers and keeps the
	 * status code and response body. The connection manager is shut down
	 * afterwards.
	 * 
	 * @param list
	 * @throws ServiceCallException
	 */
	public final void send(ArrayList<HttpEntity> list) throws ServiceCallException {

		// The outer catch only sees an IllegalArgumentException raised before the inner try,
		// mainly from HttpPost rejecting a malformed url. Anything thrown later is turned by the
		// inner catch-all into SERVICE_UNKNOWN_EXCEPTION.
		try {
			HttpPost request = new HttpPost(url);
			// Headers must be added through addHeader before this call; later additions are not
			// sent.
			for (NameValuePair header : headers) {
				request.addHeader(header.getName(), header.getValue());
			}
			// An empty list posts a request with no body.
			if (!list.isEmpty()) {
				ServiceRequest.addEntities(list, request);
			}
			InputStream inputStream = null;
			try {

				HttpResponse response = httpClient.execute(request);

				this.statusCode = response.getStatusLine().getStatusCode();

				HttpEntity je = response.getEntity();
				if (je != null) {

					inputStream = je.getContent();
					// The whole body is buffered in memory; when the response has no entity,
					// responseBody keeps its previous value.
					this.responseBody = IOUtils.toByteArray(inputStream);
					inputStream.close();

				}

			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				throw new ServiceCallException(ErrorCodeEnum.SERVER_CONNECTION_TIMEOUT_EXCEPTION.toString());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				throw new ServiceCallException(ErrorCodeEnum.CLIENT_PROTOCOL_EXCEPTION.toString());
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
				throw new ServiceCallException(ErrorCodeEnum.SERVER_CONNECTION_TIMEOUT_EXCEPTION.toString());
			} catch (InterruptedIOException e) {
				e.printStackTrace();
				throw new ServiceCallException(ErrorCodeEnum.INTERRUPTED_IO_EXCEPTION.toString());
			} catch (IOException e) {
				e.printStackTrace();
				throw new ServiceCallException(ErrorCodeEnum.SERVICE_IO_EXCEPTION.toString());
			} catch (Exception e) {
				e.printStackTrace();
				throw new ServiceCallException(ErrorCodeEnum.SERVICE_UNKNOWN_EXCEPTION.toString());
			} finally {

				// Runs after success and after every failure, closing the client's connections.
				// This is why each builder in this package pairs one new ServiceRequest with one
				// send.
				httpClient.getConnectionManager().shutdown();

			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.URL_IS_INVALID.toString());
		}
	}

	/**
	 * Sets the entities on the post request; each one replaces the previous.
	 * 
	 * @param post
	 * @param list
	 */
	public static void addEntities(ArrayList<HttpEntity> list, HttpPost post) {
		// setEntity replaces the previous body, so only the last element is sent: with a list of
		// two entities, the post carries the second one.
		for (HttpEntity httpEntity : list) {
			post.setEntity(httpEntity);
		}
	}

	public static HttpPost createPost(String url) {
		return new HttpPost(url);
	}

	public static HttpClient createHttpClient() {
		return new DefaultHttpClient();
	}

	public static String getContentTypeHeaderName() {
		return CONTENT_TYPE_HEADER;
	}

	public static String getJsonContentType() {
		return JSON_CONTENT_TYPE;
	}
}
