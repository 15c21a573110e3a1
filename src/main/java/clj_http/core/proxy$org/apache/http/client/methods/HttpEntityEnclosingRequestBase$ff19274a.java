/*
 * Lets Clojure functions override individual methods of an Apache HttpClient entity-enclosing
 * request while keeping the library's behaviour as the default. Every overridden method looks up a
 * function under its own method name in one shared map. If a function is found, it is called with
 * this object followed by the method's arguments, and its result is cast to the declared return
 * type. Otherwise the superclass method runs. The three __ methods install, merge and expose that
 * map, so behaviour can change after construction without touching the superclass state.
 */
package clj_http.core.proxy$org.apache.http.client.methods;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.ProtocolVersion;
import org.apache.http.RequestLine;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.concurrent.Cancellable;
import org.apache.http.conn.ClientConnectionRequest;
import org.apache.http.conn.ConnectionReleaseTrigger;
import org.apache.http.params.HttpParams;

public class HttpEntityEnclosingRequestBase$ff19274a extends HttpEntityEnclosingRequestBase implements IProxy {

	/**
	 * Maps method-name strings to IFn values. The map is persistent and is only ever replaced,
	 * never mutated. Volatile makes each replacement visible to other threads at once. It stays
	 * null until __initClojureFnMappings runs, and RT.get on null returns null, so until then
	 * every method takes the superclass path.
	 */
	private volatile IPersistentMap __clojureFnMap;

	/**
	 * Replaces the whole mapping, dropping any functions installed earlier.
	 */
	public void __initClojureFnMappings(IPersistentMap m) {
		__clojureFnMap = m;
	}

	/**
	 * Needs a prior init, because it calls cons on the current map. Consing a map onto a map
	 * merges it, and the new entries win. For example, {"abort" f, "reset" g} updated with
	 * {"abort" h} gives abort → h and keeps reset → g.
	 */
	public void __updateClojureFnMappings(IPersistentMap m) {
		__clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
	}

	public IPersistentMap __getClojureFnMappings() {
		return __clojureFnMap;
	}

	public boolean containsHeader(String name) {
		Object fn = RT.get(__clojureFnMap, "containsHeader");
		if (fn != null) {
			// The function must return a Boolean. A nil result fails unboxing with
			// NullPointerException, and any other type fails the cast with ClassCastException.
			return (Boolean) ((IFn) fn).invoke(this, name);
		}
		return super.containsHeader(name);
	}

	public Header[] getHeaders(String name) {
		Object fn = RT.get(__clojureFnMap, "getHeaders");
		if (fn != null) {
			return (Header[]) ((IFn) fn).invoke(this, name);
		}
		return super.getHeaders(name);
	}

	/**
	 * A found function replaces the superclass work entirely rather than wrapping it, so
	 * super.releaseConnection is not run. For void methods the function's return value is
	 * discarded.
	 */
	public void releaseConnection() {
		Object fn = RT.get(__clojureFnMap, "releaseConnection");
		if (fn != null) {
			((IFn) fn).invoke(this);
		} else {
			super.releaseConnection();
		}
	}

	/**
	 * A map entry under "getMethod" is the only way this class can produce a method name.
	 */
	public String getMethod() {
		Object fn = RT.get(__clojureFnMap, "getMethod");
		if (fn != null) {
			return (String) ((IFn) fn).invoke(this);
		}
		// The superclass leaves getMethod abstract, so there is nothing to fall back on.
		throw new AbstractMethodError("getMethod");
	}

	public String toString() {
		Object fn = RT.get(__clojureFnMap, "toString");
		if (fn != null) {
			return (String) ((IFn) fn).invoke(this);
		}
		return super.toString();
	}

	/**
	 * Both headerIterator overloads share the key "headerIterator", so one function must accept
	 * either (this) or (this, name).
	 */
	public HeaderIterator headerIterator() {
		Object fn = RT.get(__clojureFnMap, "headerIterator");
		if (fn != null) {
			return (HeaderIterator) ((IFn) fn).invoke(this);
		}
		return super.headerIterator();
	}

	/**
	 * Both addHeader overloads share the key "addHeader". The function is called as (this, header)
	 * here and as (this, name, value) by the two-string overload.
	 */
	public void addHeader(Header header) {
		Object fn = RT.get(__clojureFnMap, "addHeader");
		if (fn != null) {
			((IFn) fn).invoke(this, header);
		} else {
			super.addHeader(header);
		}
	}

	public void removeHeader(Header header) {
		Object fn = RT.get(__clojureFnMap, "removeHeader");
		if (fn != null) {
			((IFn) fn).invoke(this, header);
		} else {
			super.removeHeader(header);
		}
	}

	public RequestLine getRequestLine() {
		Object fn = RT.get(__clojureFnMap, "getRequestLine");
		if (fn != null) {
			return (RequestLine) ((IFn) fn).invoke(this);
		}
		return super.getRequestLine();
	}

	public void setEntity(HttpEntity entity) {
		Object fn = RT.get(__clojureFnMap, "setEntity");
		if (fn != null) {
			((IFn) fn).invoke(this, entity);
		} else {
			super.setEntity(entity);
		}
	}

	public void setCancellable(Cancellable cancellable) {
		Object fn = RT.get(__clojureFnMap, "setCancellable");
		if (fn != null) {
			((IFn) fn).invoke(this, cancellable);
		} else {
			super.setCancellable(cancellable);
		}
	}

	/**
	 * The result only needs to be a Number, and intValue keeps the low 32 bits. A Clojure Long of
	 * 4294967297 (2^32 + 1) therefore yields 1.
	 */
	public int hashCode() {
		Object fn = RT.get(__clojureFnMap, "hashCode");
		if (fn != null) {
			return ((Number) ((IFn) fn).invoke(this)).intValue();
		}
		return super.hashCode();
	}

	public void completed() {
		Object fn = RT.get(__clojureFnMap, "completed");
		if (fn != null) {
			((IFn) fn).invoke(this);
		} else {
			super.completed();
		}
	}

	/**
	 * Like the other void overrides, a function here stops super.reset from running unless the
	 * function does that work itself.
	 */
	public void reset() {
		Object fn = RT.get(__clojureFnMap, "reset");
		if (fn != null) {
			((IFn) fn).invoke(this);
		} else {
			super.reset();
		}
	}

	public void removeHeaders(String name) {
		Object fn = RT.get(__clojureFnMap, "removeHeaders");
		if (fn != null) {
			((IFn) fn).invoke(this, name);
		} else {
			super.removeHeaders(name);
		}
	}

	/**
	 * Same "headerIterator" key as the no-argument overload, invoked here with the extra name
	 * argument.
	 */
	public HeaderIterator headerIterator(String name) {
		Object fn = RT.get(__clojureFnMap, "headerIterator");
		if (fn != null) {
			return (HeaderIterator) ((IFn) fn).invoke(this, name);
		}
		return super.headerIterator(name);
	}

	public void setURI(URI uri) {
		Object fn = RT.get(__clojureFnMap, "setURI");
		if (fn != null) {
			((IFn) fn).invoke(this, uri);
		} else {
			super.setURI(uri);
		}
	}

	public void setHeaders(Header[] headers) {
		Object fn = RT.get(__clojureFnMap, "setHeaders");
		if (fn != null) {
			((IFn) fn).invoke(this, headers);
		} else {
			super.setHeaders(headers);
		}
	}

	public Header getLastHeader(String name) {
		Object fn = RT.get(__clojureFnMap, "getLastHeader");
		if (fn != null) {
			return (Header) ((IFn) fn).invoke(this, name);
		}
		return super.getLastHeader(name);
	}

	public HttpEntity getEntity() {
		Object fn = RT.get(__clojureFnMap, "getEntity");
		if (fn != null) {
			return (HttpEntity) ((IFn) fn).invoke(this);
		}
		return super.getEntity();
	}

	public void setConnectionRequest(
			ClientConnectionRequest connectionRequest) {
		Object fn = RT.get(__clojureFnMap, "setConnectionRequest");
		if (fn != null) {
			((IFn) fn).invoke(this, connectionRequest);
		} else {
			super.setConnectionRequest(connectionRequest);
		}
	}

	public void setProtocolVersion(ProtocolVersion version) {
		Object fn = RT.get(__clojureFnMap, "setProtocolVersion");
		if (fn != null) {
			((IFn) fn).invoke(this, version);
		} else {
			super.setProtocolVersion(version);
		}
	}

	public URI getURI() {
		Object fn = RT.get(__clojureFnMap, "getURI");
		if (fn != null) {
			return (URI) ((IFn) fn).invoke(this);
		}
		return super.getURI();
	}

	/**
	 * Shares the "setHeader" key with the (String, String) overload, so the function sees either
	 * two or three arguments.
	 */
	public void setHeader(Header header) {
		Object fn = RT.get(__clojureFnMap, "setHeader");
		if (fn != null) {
			((IFn) fn).invoke(this, header);
		} else {
			super.setHeader(header);
		}
	}

	/**
	 * Overriding abort does not by itself change what the superclass isAborted reports. That
	 * method has its own key and falls back to superclass state.
	 */
	public void abort() {
		Object fn = RT.get(__clojureFnMap, "abort");
		if (fn != null) {
			((IFn) fn).invoke(this);
		} else {
			super.abort();
		}
	}

	public void addHeader(String name, String value) {
		Object fn = RT.get(__clojureFnMap, "addHeader");
		if (fn != null) {
			((IFn) fn).invoke(this, name, value);
		} else {
			super.addHeader(name, value);
		}
	}

	public void setParams(HttpParams params) {
		Object fn = RT.get(__clojureFnMap, "setParams");
		if (fn != null) {
			((IFn) fn).invoke(this, params);
		} else {
			super.setParams(params);
		}
	}

	public void setHeader(String name, String value) {
		Object fn = RT.get(__clojureFnMap, "setHeader");
		if (fn != null) {
			((IFn) fn).invoke(this, name, value);
		} else {
			super.setHeader(name, value);
		}
	}

	/**
	 * The function's result is returned without a cast, so any object passes through as the clone.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object fn = RT.get(__clojureFnMap, "clone");
		if (fn != null) {
			return ((IFn) fn).invoke(this);
		}
		return super.clone();
	}

	public ProtocolVersion getProtocolVersion() {
		Object fn = RT.get(__clojureFnMap, "getProtocolVersion");
		if (fn != null) {
			return (ProtocolVersion) ((IFn) fn).invoke(this);
		}
		return super.getProtocolVersion();
	}

	public HttpParams getParams() {
		Object fn = RT.get(__clojureFnMap, "getParams");
		if (fn != null) {
			return (HttpParams) ((IFn) fn).invoke(this);
		}
		return super.getParams();
	}

	public void started() {
		Object fn = RT.get(__clojureFnMap, "started");
		if (fn != null) {
			((IFn) fn).invoke(this);
		} else {
			super.started();
		}
	}

	/**
	 * Receives this and the compared object. The same Boolean unboxing rule as containsHeader
	 * applies.
	 */
	public boolean equals(Object obj) {
		Object fn = RT.get(__clojureFnMap, "equals");
		if (fn != null) {
			return (Boolean) ((IFn) fn).invoke(this, obj);
		}
		return super.equals(obj);
	}

	/**
	 * A nil or non-Boolean result fails here, just as it does in containsHeader.
	 */
	public boolean isAborted() {
		Object fn = RT.get(__clojureFnMap, "isAborted");
		if (fn != null) {
			return (Boolean) ((IFn) fn).invoke(this);
		}
		return super.isAborted();
	}

	public Header[] getAllHeaders() {
		Object fn = RT.get(__clojureFnMap, "getAllHeaders");
		if (fn != null) {
			return (Header[]) ((IFn) fn).invoke(this);
		}
		return super.getAllHeaders();
	}

	/**
	 * The config passed in reaches superclass state only on the fallback path. With a function
	 * installed, super.getConfig will not see it unless "getConfig" is also overridden.
	 */
	public void setConfig(RequestConfig config) {
		Object fn = RT.get(__clojureFnMap, "setConfig");
		if (fn != null) {
			((IFn) fn).invoke(this, config);
		} else {
			super.setConfig(config);
		}
	}

	public boolean expectContinue() {
		Object fn = RT.get(__clojureFnMap, "expectContinue");
		if (fn != null) {
			return (Boolean) ((IFn) fn).invoke(this);
		}
		return super.expectContinue();
	}

	/**
	 * Called with (this, trigger). If a function is mapped, the trigger never reaches the
	 * superclass.
	 */
	public void setReleaseTrigger(ConnectionReleaseTrigger trigger) {
		Object fn = RT.get(__clojureFnMap, "setReleaseTrigger");
		if (fn != null) {
			((IFn) fn).invoke(this, trigger);
		} else {
			super.setReleaseTrigger(trigger);
		}
	}

	public Header getFirstHeader(String name) {
		Object fn = RT.get(__clojureFnMap, "getFirstHeader");
		if (fn != null) {
			return (Header) ((IFn) fn).invoke(this, name);
		}
		return super.getFirstHeader(name);
	}

	/**
	 * Returns whatever the mapped function produces, cast to RequestConfig, or else the
	 * superclass's stored config.
	 */
	public RequestConfig getConfig() {
		Object fn = RT.get(__clojureFnMap, "getConfig");
		if (fn != null) {
			return (RequestConfig) ((IFn) fn).invoke(this);
		}
		return super.getConfig();
	}
}
