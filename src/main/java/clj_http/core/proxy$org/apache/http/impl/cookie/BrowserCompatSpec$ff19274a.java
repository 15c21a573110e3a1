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

	private volatile IPersistentMap __clojureFnMap;

	public BrowserCompatSpec$ff19274a() {
	}

	public BrowserCompatSpec$ff19274a(String[] strings) {
		super(strings);
	}

	public BrowserCompatSpec$ff19274a(String[] strings,
			BrowserCompatSpecFactory.SecurityLevel securitylevel) {
		super(strings, securitylevel);
	}

	public void __initClojureFnMappings(IPersistentMap m) {
		__clojureFnMap = m;
	}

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

	public CookieAttributeHandler findAttribHandler(String s) {
		Object fn = RT.get(__clojureFnMap, "findAttribHandler");
		if (fn != null) {
			return (CookieAttributeHandler) ((IFn) fn).invoke(this, s);
		}
		return super.findAttribHandler(s);
	}

	public boolean match(Cookie cookie, CookieOrigin cookieorigin) {
		Object fn = RT.get(__clojureFnMap, "match");
		if (fn != null) {
			return (Boolean) ((IFn) fn).invoke(this, cookie, cookieorigin);
		}
		return super.match(cookie, cookieorigin);
	}

	public CookieAttributeHandler getAttribHandler(String s) {
		Object fn = RT.get(__clojureFnMap, "getAttribHandler");
		if (fn != null) {
			return (CookieAttributeHandler) ((IFn) fn).invoke(this, s);
		}
		return super.getAttribHandler(s);
	}

	public Collection getAttribHandlers() {
		Object fn = RT.get(__clojureFnMap, "getAttribHandlers");
		if (fn != null) {
			return (Collection) ((IFn) fn).invoke(this);
		}
		return super.getAttribHandlers();
	}

	public List parse(Header header, CookieOrigin cookieorigin) throws MalformedCookieException {
		Object fn = RT.get(__clojureFnMap, "parse");
		if (fn != null) {
			return (List) ((IFn) fn).invoke(this, header, cookieorigin);
		}
		return super.parse(header, cookieorigin);
	}

	public Header getVersionHeader() {
		Object fn = RT.get(__clojureFnMap, "getVersionHeader");
		if (fn != null) {
			return (Header) ((IFn) fn).invoke(this);
		}
		return super.getVersionHeader();
	}

	public void validate(Cookie cookie, CookieOrigin cookieorigin) throws MalformedCookieException {
		Object fn = RT.get(__clojureFnMap, "validate");
		if (fn != null) {
			((IFn) fn).invoke(this, cookie, cookieorigin);
		} else {
			super.validate(cookie, cookieorigin);
		}
	}

	public Object clone() throws CloneNotSupportedException {
		Object fn = RT.get(__clojureFnMap, "clone");
		if (fn != null) {
			return ((IFn) fn).invoke(this);
		}
		return super.clone();
	}

	public List parse(HeaderElement[] headerelements, CookieOrigin cookieorigin) throws MalformedCookieException {
		Object fn = RT.get(__clojureFnMap, "parse");
		if (fn != null) {
			return (List) ((IFn) fn).invoke(this, headerelements, cookieorigin);
		}
		return super.parse(headerelements, cookieorigin);
	}

	public boolean equals(Object obj) {
		Object fn = RT.get(__clojureFnMap, "equals");
		if (fn != null) {
			return (Boolean) ((IFn) fn).invoke(this, obj);
		}
		return super.equals(obj);
	}

	public List formatCookies(List list) {
		Object fn = RT.get(__clojureFnMap, "formatCookies");
		if (fn != null) {
			return (List) ((IFn) fn).invoke(this, list);
		}
		return super.formatCookies(list);
	}

	public void registerAttribHandler(String s,
			CookieAttributeHandler cookieattributehandler) {
		Object fn = RT.get(__clojureFnMap, "registerAttribHandler");
		if (fn != null) {
			((IFn) fn).invoke(this, s, cookieattributehandler);
		} else {
			super.registerAttribHandler(s, cookieattributehandler);
		}
	}
}
