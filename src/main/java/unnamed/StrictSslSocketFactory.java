/*
 * Supplies the sockets for the https scheme that ServiceRequest registers. It opens a TLS
 * connection through the platform's certificate-checking socket factory and then checks the server
 * certificate against a host name. The constructor chosen decides which name is checked: the
 * connect host, a fixed expected host, or none.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.SSLCertificateSocketFactory;
import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.params.HttpParams;

/**
 * SSL Socket Factory which adds 
 * hostname verification.
 */

public class StrictSslSocketFactory implements LayeredSocketFactory {

	public final String expectedHost;
	public final boolean skipHostnameCheck;
	public static final HostnameVerifier HOSTNAME_VERIFIER =  new StrictHostnameVerifier();

	public StrictSslSocketFactory() {
		this.skipHostnameCheck = false;
		this.expectedHost = null;
	}

	public StrictSslSocketFactory(String expectedHost) {
		this.skipHostnameCheck = false;
		this.expectedHost = expectedHost;
	}

	public StrictSslSocketFactory(boolean skipHostnameCheck) {
		this.skipHostnameCheck = skipHostnameCheck;
		this.expectedHost = null;
	}

	@Override
	public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params)
			throws IOException {
		return null;
	}

	@Override
	public Socket createSocket() throws IOException {
		return null;
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		
		// The socket handed over by the connection layer is closed when autoClose is set, and a
		// new SSL socket is opened straight to host and port.
		if (autoClose) {
			socket.close();
		}
		SSLCertificateSocketFactory sslSocketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
		InetAddress inetAddress = InetAddress.getByName(host);
		SSLSocket sslSocket = (SSLSocket) sslSocketFactory.createSocket(inetAddress, port);
		// Enable SNI for the target host.
		sslSocketFactory.setHostname(sslSocket, host);
		final SSLSession session = sslSocket.getSession();
		if (!skipHostnameCheck) {
			// With expectedHost set, the certificate must match that name rather than the host
			// being connected to; a mismatch throws SSLPeerUnverifiedException, an IOException.
			if (expectedHost == null) {

				if (!HOSTNAME_VERIFIER.verify(host, session)) {
					throw new SSLPeerUnverifiedException("Cannot verify hostname: " + host);
				}
			} else {
				if (!HOSTNAME_VERIFIER.verify(expectedHost, session)) {
					throw new SSLPeerUnverifiedException("Expected " + expectedHost + ", found " + host);
				}
			}
		}
		return sslSocket;
	}

	@Override
	public boolean isSecure(Socket socket) throws IllegalArgumentException {
		boolean result = false;
		// True only for an SSLSocket that is still connected; plain sockets always give false.
		if (socket instanceof SSLSocket) {
			result = ((SSLSocket) socket).isConnected();
		}
		return result;
	}
}
