/*
 * Wraps an input stream so that reads, skip, mark, reset, available, close and the Object methods
 * first look up a Clojure function under the method's name and, if one is found, call it with this
 * followed by the arguments. With no entry, the FilterInputStream behaviour runs, passing each
 * call through to the wrapped stream. The map is set by __initClojureFnMappings and merged into by
 * __updateClojureFnMappings. While it is null, every forwarding method uses the superclass.
 */
package clj_http.core.proxy$java.io;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;
import clojure.lang.Util;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Proxy that forwards each method to the Clojure fn mapped under its name,
 * falling back to the superclass when no fn is mapped.
 */
public class FilterInputStream$ff19274a extends FilterInputStream implements IProxy {


	/**
	 * Map from method name to replacement function, read on every forwarded call; volatile so that
	 * a map stored on one thread is seen on others.
	 */
	private volatile IPersistentMap __clojureFnMap;

	public FilterInputStream$ff19274a(InputStream stream) {
		super(stream);
	}

	public void __initClojureFnMappings(IPersistentMap m) {
		__clojureFnMap = m;
	}

	public void __updateClojureFnMappings(IPersistentMap m) {
		// Entries from m replace same-named entries, so adding {"read" g} over {"read" f} routes
		// every read overload to g. The map must already be initialized.
		__clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
	}

	public IPersistentMap __getClojureFnMappings() {
		return __clojureFnMap;
	}

	public long skip(long count) {
		try {
			Object fn = RT.get(__clojureFnMap, "skip");
			// count is boxed with Numbers.num, so the function receives a Long; the function may
			// return any Number, which longValue narrows.
			if (fn != null)
				return ((Number) ((IFn) fn).invoke(this, Numbers.num(count))).longValue();
			else
				return super.skip(count);
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public String toString() {
		Object fn = RT.get(__clojureFnMap, "toString");
		if(fn != null)
			return (String) ((IFn) fn).invoke(this);
		else
			return super.toString();
	}

	public int read(byte[] buffer) {
		try {
			// All three read overloads share the "read" key, so the function receives 0, 1 or 3
			// arguments after this. Once the key is present, no arity falls back to super, and the
			// function should return -1 at end of stream, as any InputStream does.
			Object fn = RT.get(__clojureFnMap, "read");
			if (fn != null)
				return ((Number) ((IFn) fn).invoke(this, buffer)).intValue();
			else
				return super.read(buffer);
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public int hashCode() {
		Object fn = RT.get(__clojureFnMap, "hashCode");
		if(fn != null)
			return ((Number) ((IFn) fn).invoke(this)).intValue();
		else
			return super.hashCode();
	}

	public void reset() {
		try {
			Object fn = RT.get(__clojureFnMap, "reset");
			if (fn != null)
				((IFn) fn).invoke(this);
			else
				super.reset();
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public int available() {
		try {
			Object fn = RT.get(__clojureFnMap, "available");
			if (fn != null)
				return ((Number) ((IFn) fn).invoke(this)).intValue();
			else
				return super.available();
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public void mark(int readLimit) {
		// readLimit is boxed to Integer. If a function is mapped, super.mark is skipped, so a
		// later super.reset acts on whatever mark the wrapped stream already holds.
		Object fn = RT.get(__clojureFnMap, "mark");
		if(fn != null)
			((IFn) fn).invoke(this, RT.box(readLimit));
		else
			super.mark(readLimit);
	}

	public Object clone() {
		try {
			Object fn = RT.get(__clojureFnMap, "clone");
			if (fn != null)
				return ((IFn) fn).invoke(this);
			else
				return super.clone();
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public int read(byte[] buffer, int offset, int length) {
		try {
			Object fn = RT.get(__clojureFnMap, "read");
			if (fn != null)
				return ((Number) ((IFn) fn).invoke(this, buffer, RT.box(offset), RT.box(length))).intValue();
			else
				return super.read(buffer, offset, length);
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public int read() {
		try {
			Object fn = RT.get(__clojureFnMap, "read");
			if (fn != null)
				return ((Number) ((IFn) fn).invoke(this)).intValue();
			else
				return super.read();
		} catch (Throwable t) {
			throw Util.sneakyThrow(t);
		}
	}

	public void close() {
		try {
			// If a close function is mapped, the wrapped stream is closed only when that function
			// closes it, because super.close is skipped.
			Object fn = RT.get(__clojureFnMap, "close");
			if (fn != null)
				((IFn) fn).invoke(this);
			else
				super.close();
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

	public boolean markSupported() {
		// The result is cast to Boolean and unboxed, so a function returning nil raises
		// NullPointerException instead of reporting false.
		Object fn = RT.get(__clojureFnMap, "markSupported");
		if(fn != null)
			return ((Boolean) ((IFn) fn).invoke(this)).booleanValue();
		else
			return super.markSupported();
	}


}
