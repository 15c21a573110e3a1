/*
 * Extends the plain socket factory so that each overridable method first looks up a Clojure
 * function by method name in a shared map and, when one is found, calls it with this object
 * followed by the method's arguments. When no function is found, the superclass method runs
 * instead. The map is installed with __initClojureFnMappings, merged into with
 * __updateClojureFnMappings and read back with __getClojureFnMappings. Until a map is installed,
 * the field is null, RT.get returns null, and every forwarding method takes the superclass path.
 */
package clj_http.conn_mgr.proxy$org.apache.http.conn.scheme;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;
import clojure.lang.Util;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.http.conn.scheme.HostNameResolver;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.params.HttpParams;

/**
 * Proxy that forwards each method to the Clojure fn mapped under its name,
 * falling back to the superclass when no fn is mapped.
 */
public class PlainSocketFactory$ff19274a extends PlainSocketFactory implements IProxy {


	/**
	 * Method-name-to-function map read by every forwarding method; volatile so that a map stored
	 * by one thread is seen by calls made on another.
	 */
	private volatile IPersistentMap __clojureFnMap;

	public PlainSocketFactory$ff19274a() {
		super();
	}

	public PlainSocketFactory$ff19274a(HostNameResolver hostNameResolver) {
		super(hostNameResolver);
	}

	public void __initClojureFnMappings(IPersistentMap m) {
		__clojureFnMap = m;
	}

	public void __updateClojureFnMappings(IPersistentMap m) {
		// cons with a map argument adds each of its entries, replacing keys already present, so
		// {"toString" f} updated with {"toString" g} leaves g; a map must already have been
		// installed.
		__clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
	}

	public IPersistentMap __getClojureFnMappings() {
		return __clojureFnMap;
	}

	public Socket createSocket() {
		try {
			// Both createSocket overloads look up the same key, so a mapped function must accept
			// one argument (this) and also two (this, params).
			Object fn = RT.get(__clojureFnMap, "createSocket");
			if(fn != null)
				return (Socket) ((IFn) fn).invoke(this);
			else
				return super.createSocket();
		} catch (Throwable t) {
			// sneakyThrow rethrows checked exceptions such as IOException unchanged, even though
			// this signature declares none; the throw keyword only ends the method for Java's flow
			// analysis.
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

	public Socket connectSocket(Socket socket, InetSocketAddress remoteAddress, InetSocketAddress localAddress, HttpParams params) {
		try {
			Object fn = RT.get(__clojureFnMap, "connectSocket");
			if(fn != null)
				return (Socket) ((IFn) fn).invoke(this, socket, remoteAddress, localAddress, params);
			else
				return super.connectSocket(socket, remoteAddress, localAddress, params);
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public boolean equals(Object obj) {
		Object fn = RT.get(__clojureFnMap, "equals");
		if(fn != null)
			return ((Boolean) ((IFn) fn).invoke(this, obj)).booleanValue();
		else
			return super.equals(obj);
	}

	public String toString() {
		Object fn = RT.get(__clojureFnMap, "toString");
		if(fn != null)
			return (String) ((IFn) fn).invoke(this);
		else
			return super.toString();
	}

	public int hashCode() {
		// The function may return any Number, and intValue narrows it, so a Long of 4294967297
		// becomes 1.
		Object fn = RT.get(__clojureFnMap, "hashCode");
		if(fn != null)
			return ((Number) ((IFn) fn).invoke(this)).intValue();
		else
			return super.hashCode();
	}

	public Object clone() {
		try {
			Object fn = RT.get(__clojureFnMap, "clone");
			if(fn != null)
				return ((IFn) fn).invoke(this);
			else
				return super.clone();
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params) {
		try {
			Object fn = RT.get(__clojureFnMap, "connectSocket");
			// Both int values are boxed with RT.box before the call; this overload shares the
			// "connectSocket" key with the four-argument one, so the function receives 5 or 7
			// arguments counting this.
			if(fn != null)
				return (Socket) ((IFn) fn).invoke(this, socket, host, RT.box(port), localAddress, RT.box(localPort), params);
			else
				return super.connectSocket(socket, host, port, localAddress, localPort, params);
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}


}
