/*
 * Extends the HTTP client's SSL socket factory so that each overridable method can be replaced at
 * run time by a Clojure function stored under the method's name in a shared map; when no function
 * is found, the superclass implementation runs. Each constructor only passes its arguments to the
 * matching superclass constructor. The map therefore starts out null, and every forwarding method
 * behaves like the superclass until __initClojureFnMappings installs a map. Overloads share one
 * key per name, so a single function must cover every arity it is reached with: "createSocket"
 * alone is reached from four methods, with zero, one, one or four arguments after this.
 */
package clj_http.conn_mgr.proxy$org.apache.http.conn.ssl;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;
import clojure.lang.Util;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpHost;
import org.apache.http.conn.scheme.HostNameResolver;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.TrustStrategy;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * Proxy that forwards each method to the Clojure fn mapped under its name,
 * falling back to the superclass when no fn is mapped.
 */
public class SSLSocketFactory$ff19274a extends SSLSocketFactory implements IProxy {


	/**
	 * Method-name-to-function map shared by all forwarding methods; volatile so that a replacement
	 * stored by one thread is visible to calls on another.
	 */
	private volatile IPersistentMap __clojureFnMap;

	public SSLSocketFactory$ff19274a(TrustStrategy trustStrategy) throws GeneralSecurityException {
		// Constructors that take a trust strategy, key stores or an algorithm may throw
		// GeneralSecurityException from the superclass, and they all run before any function map
		// exists.
		super(trustStrategy);
	}

	public SSLSocketFactory$ff19274a(SSLContext sslContext, String[] supportedProtocols, String[] supportedCipherSuites, X509HostnameVerifier hostnameVerifier) {
		super(sslContext, supportedProtocols, supportedCipherSuites, hostnameVerifier);
	}

	public SSLSocketFactory$ff19274a(KeyStore truststore) throws GeneralSecurityException {
		super(truststore);
	}

	public SSLSocketFactory$ff19274a(KeyStore keystore, String keystorePassword) throws GeneralSecurityException {
		super(keystore, keystorePassword);
	}

	public SSLSocketFactory$ff19274a(SSLContext sslContext) {
		super(sslContext);
	}

	public SSLSocketFactory$ff19274a(SSLContext sslContext, HostNameResolver nameResolver) {
		super(sslContext, nameResolver);
	}

	public SSLSocketFactory$ff19274a(SSLContext sslContext, X509HostnameVerifier hostnameVerifier) {
		super(sslContext, hostnameVerifier);
	}

	public SSLSocketFactory$ff19274a(String algorithm, KeyStore keystore, String keyPassword, KeyStore truststore, SecureRandom random, HostNameResolver nameResolver) throws GeneralSecurityException {
		super(algorithm, keystore, keyPassword, truststore, random, nameResolver);
	}

	public SSLSocketFactory$ff19274a(javax.net.ssl.SSLSocketFactory socketFactory, X509HostnameVerifier hostnameVerifier) {
		super(socketFactory, hostnameVerifier);
	}

	public SSLSocketFactory$ff19274a(javax.net.ssl.SSLSocketFactory socketFactory, String[] supportedProtocols, String[] supportedCipherSuites, X509HostnameVerifier hostnameVerifier) {
		super(socketFactory, supportedProtocols, supportedCipherSuites, hostnameVerifier);
	}

	public SSLSocketFactory$ff19274a(TrustStrategy trustStrategy, X509HostnameVerifier hostnameVerifier) throws GeneralSecurityException {
		super(trustStrategy, hostnameVerifier);
	}

	public SSLSocketFactory$ff19274a(String algorithm, KeyStore keystore, String keyPassword, KeyStore truststore, SecureRandom random, TrustStrategy trustStrategy, X509HostnameVerifier hostnameVerifier) throws GeneralSecurityException {
		super(algorithm, keystore, keyPassword, truststore, random, trustStrategy, hostnameVerifier);
	}

	public SSLSocketFactory$ff19274a(String algorithm, KeyStore keystore, String keyPassword, KeyStore truststore, SecureRandom random, X509HostnameVerifier hostnameVerifier) throws GeneralSecurityException {
		super(algorithm, keystore, keyPassword, truststore, random, hostnameVerifier);
	}

	public SSLSocketFactory$ff19274a(KeyStore keystore, String keystorePassword, KeyStore truststore) throws GeneralSecurityException {
		super(keystore, keystorePassword, truststore);
	}

	public void __initClojureFnMappings(IPersistentMap m) {
		__clojureFnMap = m;
	}

	public void __updateClojureFnMappings(IPersistentMap m) {
		// Merges the given entries into the current map, with new keys overriding old ones:
		// {"isSecure" f} updated with {"isSecure" g} leaves g. The map must have been initialized
		// first.
		__clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
	}

	public IPersistentMap __getClojureFnMappings() {
		return __clojureFnMap;
	}

	public String toString() {
		// The function's result is cast to String, so a function returning any other type raises
		// ClassCastException here.
		Object fn = RT.get(__clojureFnMap, "toString");
		if(fn != null)
			return (String) ((IFn) fn).invoke(this);
		else
			return super.toString();
	}

	public Socket createSocket() {
		try {
			Object fn = RT.get(__clojureFnMap, "createSocket");
			if(fn != null)
				return (Socket) ((IFn) fn).invoke(this);
			else
				return super.createSocket();
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public boolean isSecure(Socket socket) {
		Object fn = RT.get(__clojureFnMap, "isSecure");
		// The result is cast to Boolean and unboxed, so a function returning nil raises
		// NullPointerException on booleanValue instead of meaning false.
		if(fn != null)
			return ((Boolean) ((IFn) fn).invoke(this, socket)).booleanValue();
		else
			return super.isSecure(socket);
	}

	public int hashCode() {
		Object fn = RT.get(__clojureFnMap, "hashCode");
		if(fn != null)
			return ((Number) ((IFn) fn).invoke(this)).intValue();
		else
			return super.hashCode();
	}

	public Socket connectSocket(Socket socket, InetSocketAddress remoteAddress, InetSocketAddress localAddress, HttpParams params) {
		try {
			// Three connectSocket overloads share this key and pass 4, 6 or 6 arguments after
			// this. The two six-argument forms differ in whether the first argument is a boxed
			// Integer timeout or a Socket.
			Object fn = RT.get(__clojureFnMap, "connectSocket");
			if(fn != null)
				return (Socket) ((IFn) fn).invoke(this, socket, remoteAddress, localAddress, params);
			else
				return super.connectSocket(socket, remoteAddress, localAddress, params);
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public void setHostnameVerifier(X509HostnameVerifier hostnameVerifier) {
		Object fn = RT.get(__clojureFnMap, "setHostnameVerifier");
		// Any return value from the function is discarded. When a function is mapped, the
		// superclass setter is skipped, so an unmapped getHostnameVerifier still returns whatever
		// the superclass held before.
		if(fn != null)
			((IFn) fn).invoke(this, hostnameVerifier);
		else
			super.setHostnameVerifier(hostnameVerifier);
	}

	public Socket createSocket(HttpContext context) {
		try {
			Object fn = RT.get(__clojureFnMap, "createSocket");
			// Shares "createSocket" with the HttpParams overload, and both pass one argument after
			// this, so the function has to tell an HttpContext from HttpParams by its type.
			if(fn != null)
				return (Socket) ((IFn) fn).invoke(this, context);
			else
				return super.createSocket(context);
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public void prepareSocket(SSLSocket socket) {
		try {
			Object fn = RT.get(__clojureFnMap, "prepareSocket");
			// If a function is mapped, it alone configures the socket, because super.prepareSocket
			// is then not called; its return value is ignored.
			if(fn != null)
				((IFn) fn).invoke(this, socket);
			else
				super.prepareSocket(socket);
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public Socket createSocket(HttpParams params) {
		try {
			Object fn = RT.get(__clojureFnMap, "createSocket");
			if(fn != null)
				return (Socket) ((IFn) fn).invoke(this, params);
			else
				return super.createSocket(params);
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public Socket createLayeredSocket(Socket socket, String host, int port, boolean autoClose) {
		try {
			Object fn = RT.get(__clojureFnMap, "createLayeredSocket");
			// port and autoClose are boxed to Integer and Boolean. All three createLayeredSocket
			// overloads use this key with four arguments after this, the last being a Boolean,
			// HttpParams or HttpContext.
			if(fn != null)
				return (Socket) ((IFn) fn).invoke(this, socket, host, RT.box(port), RT.box(autoClose));
			else
				return super.createLayeredSocket(socket, host, port, autoClose);
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public Socket createLayeredSocket(Socket socket, String host, int port, HttpParams params) {
		try {
			Object fn = RT.get(__clojureFnMap, "createLayeredSocket");
			if(fn != null)
				return (Socket) ((IFn) fn).invoke(this, socket, host, RT.box(port), params);
			else
				return super.createLayeredSocket(socket, host, port, params);
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress, InetSocketAddress localAddress, HttpContext context) {
		try {
			Object fn = RT.get(__clojureFnMap, "connectSocket");
			// connectTimeout is boxed first, so the function receives an Integer ahead of the
			// socket.
			if(fn != null)
				return (Socket) ((IFn) fn).invoke(this, RT.box(connectTimeout), socket, host, remoteAddress, localAddress, context);
			else
				return super.connectSocket(connectTimeout, socket, host, remoteAddress, localAddress, context);
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) {
		try {
			Object fn = RT.get(__clojureFnMap, "createSocket");
			if(fn != null)
				return (Socket) ((IFn) fn).invoke(this, socket, host, RT.box(port), RT.box(autoClose));
			else
				return super.createSocket(socket, host, port, autoClose);
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public Object clone() {
		try {
			Object fn = RT.get(__clojureFnMap, "clone");
			// The function's result is returned without a cast. A CloneNotSupportedException from
			// super.clone is rethrown by sneakyThrow even though this override declares none.
			if(fn != null)
				return ((IFn) fn).invoke(this);
			else
				return super.clone();
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public X509HostnameVerifier getHostnameVerifier() {
		Object fn = RT.get(__clojureFnMap, "getHostnameVerifier");
		// The result is cast to X509HostnameVerifier; a nil result is returned as null.
		if(fn != null)
			return (X509HostnameVerifier) ((IFn) fn).invoke(this);
		else
			return super.getHostnameVerifier();
	}

	public boolean equals(Object obj) {
		Object fn = RT.get(__clojureFnMap, "equals");
		if(fn != null)
			return ((Boolean) ((IFn) fn).invoke(this, obj)).booleanValue();
		else
			return super.equals(obj);
	}

	public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params) {
		try {
			Object fn = RT.get(__clojureFnMap, "connectSocket");
			// port and localPort are boxed to Integer, giving the function 7 arguments counting
			// this.
			if(fn != null)
				return (Socket) ((IFn) fn).invoke(this, socket, host, RT.box(port), localAddress, RT.box(localPort), params);
			else
				return super.connectSocket(socket, host, port, localAddress, localPort, params);
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public Socket createLayeredSocket(Socket socket, String host, int port, HttpContext context) {
		try {
			Object fn = RT.get(__clojureFnMap, "createLayeredSocket");
			if(fn != null)
				return (Socket) ((IFn) fn).invoke(this, socket, host, RT.box(port), context);
			else
				return super.createLayeredSocket(socket, host, port, context);
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}


}
