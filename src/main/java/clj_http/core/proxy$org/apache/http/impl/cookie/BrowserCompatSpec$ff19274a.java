/*
 * Lets Clojure functions override methods of the library's browser-compatible cookie spec, with
 * the same lookup-by-method-name dispatch. Each overridden method takes the function stored under
 * its name in a shared map and calls it with this object plus the arguments. When the name is
 * absent, the superclass method runs. The three constructors only forward to the superclass, and
 * the map is installed afterwards through __initClojureFnMappings.
 */
package clj_http.core.proxy$org.apache.http.impl.cookie;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.util.Collection;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieAttributeHandler;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.impl.cookie.BrowserCompatSpecFactory;

public class BrowserCompatSpec$ff19274a extends BrowserCompatSpec implements
		IProxy {

	/**
	 * Holds method-name strings mapped to IFn values. It is swapped whole rather than mutated and
	 * is null before initialisation.
	 */
	private volatile IPersistentMap __clojureFnMap;

	/**
	 * No map exists yet while the superclass constructor runs. Any overridden method it calls
	 * therefore finds nothing in the null map and takes the superclass path.
	 */
	public BrowserCompatSpec$ff19274a() {
	}

	public BrowserCompatSpec$ff19274a(String[] datePatterns) {
		super(datePatterns);
	}

	/**
	 * Passes the date patterns and security level straight to the superclass. No function mapping
	 * exists yet at this point.
	 */
	public BrowserCompatSpec$ff19274a(String[] datePatterns,
			BrowserCompatSpecFactory.SecurityLevel securityLevel) {
		super(datePatterns, securityLevel);
	}

	public void __initClojureFnMappings(IPersistentMap m) {
		__clojureFnMap = m;
	}

	/**
	 * Merges the new entries over the current map, so it must follow init. A later entry under the
	 * same method name replaces the earlier one.
	 */
	public void __updateClojureFnMappings(IPersistentMap m) {
		__clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
	}

	public IPersistentMap __getClojureFnMappings() {
		return __clojureFnMap;
	}

	public String toString() {
		Object fn = RT.get(__clojureFnMap, "toString");
		if (fn != null) {
			return (String) ((IFn) fn).invoke(this);
		}
		return super.toString();
	}

	/**
	 * The result is read through Number.intValue, so a Clojure Long is accepted and truncated to
	 * an int.
	 */
	public int getVersion() {
		Object fn = RT.get(__clojureFnMap, "getVersion");
		if (fn != null) {
			return ((Number) ((IFn) fn).invoke(this)).intValue();
		}
		return super.getVersion();
	}

	public int hashCode() {
		Object fn = RT.get(__clojureFnMap, "hashCode");
		if (fn != null) {
			return ((Number) ((IFn) fn).invoke(this)).intValue();
		}
		return super.hashCode();
	}

	public CookieAttributeHandler findAttribHandler(String name) {
		Object fn = RT.get(__clojureFnMap, "findAttribHandler");
		if (fn != null) {
			return (CookieAttributeHandler) ((IFn) fn).invoke(this, name);
		}
		return super.findAttribHandler(name);
	}

	/**
	 * The function must return a Boolean. A nil result throws NullPointerException when unboxed.
	 */
	public boolean match(Cookie cookie, CookieOrigin origin) {
		Object fn = RT.get(__clojureFnMap, "match");
		if (fn != null) {
			return (Boolean) ((IFn) fn).invoke(this, cookie, origin);
		}
		return super.match(cookie, origin);
	}

	public CookieAttributeHandler getAttribHandler(String name) {
		Object fn = RT.get(__clojureFnMap, "getAttribHandler");
		if (fn != null) {
			return (CookieAttributeHandler) ((IFn) fn).invoke(this, name);
		}
		return super.getAttribHandler(name);
	}

	public Collection getAttribHandlers() {
		Object fn = RT.get(__clojureFnMap, "getAttribHandlers");
		if (fn != null) {
			return (Collection) ((IFn) fn).invoke(this);
		}
		return super.getAttribHandlers();
	}

	/**
	 * Both parse overloads share the key "parse" and the same argument count. The function has to
	 * tell them apart by the type of its second argument: a Header here, or a HeaderElement array
	 * in the other overload.
	 */
	public List parse(Header header, CookieOrigin origin) throws MalformedCookieException {
		Object fn = RT.get(__clojureFnMap, "parse");
		if (fn != null) {
			return (List) ((IFn) fn).invoke(this, header, origin);
		}
		return super.parse(header, origin);
	}

	public Header getVersionHeader() {
		Object fn = RT.get(__clojureFnMap, "getVersionHeader");
		if (fn != null) {
			return (Header) ((IFn) fn).invoke(this);
		}
		return super.getVersionHeader();
	}

	public void validate(Cookie cookie, CookieOrigin origin) throws MalformedCookieException {
		Object fn = RT.get(__clojureFnMap, "validate");
		if (fn != null) {
			((IFn) fn).invoke(this, cookie, origin);
		} else {
			super.validate(cookie, origin);
		}
	}

	public Object clone() throws CloneNotSupportedException {
		Object fn = RT.get(__clojureFnMap, "clone");
		if (fn != null) {
			return ((IFn) fn).invoke(this);
		}
		return super.clone();
	}

	/**
	 * Same "parse" function as the Header overload, here given the element array and origin.
	 */
	public List parse(HeaderElement[] elements, CookieOrigin origin) throws MalformedCookieException {
		Object fn = RT.get(__clojureFnMap, "parse");
		if (fn != null) {
			return (List) ((IFn) fn).invoke(this, elements, origin);
		}
		return super.parse(elements, origin);
	}

	public boolean equals(Object obj) {
		Object fn = RT.get(__clojureFnMap, "equals");
		if (fn != null) {
			return (Boolean) ((IFn) fn).invoke(this, obj);
		}
		return super.equals(obj);
	}

	/**
	 * Receives the cookie list unchanged, and its result is cast to List.
	 */
	public List formatCookies(List cookies) {
		Object fn = RT.get(__clojureFnMap, "formatCookies");
		if (fn != null) {
			return (List) ((IFn) fn).invoke(this, cookies);
		}
		return super.formatCookies(cookies);
	}

	/**
	 * When a function is mapped, super.registerAttribHandler is skipped, so the superclass
	 * registry is left unchanged. The superclass getAttribHandler and findAttribHandler will then
	 * not see this handler.
	 */
	public void registerAttribHandler(String name,
			CookieAttributeHandler handler) {
		Object fn = RT.get(__clojureFnMap, "registerAttribHandler");
		if (fn != null) {
			((IFn) fn).invoke(this, name, handler);
		} else {
			super.registerAttribHandler(name, handler);
		}
	}
}
