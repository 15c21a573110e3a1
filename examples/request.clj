;; Sends one request through the five proxy classes of this project, as the
;; namespaces clj-http.conn-mgr and clj-http.core make them:
;;   java -cp "target/classes:$(cat target/classpath)" clojure.main examples/request.clj METHOD URL [BODY]
;; It prints the status line, each cookie the client kept as name=value, then the body.

(ns clj-http.conn-mgr
	(:import [java.net Socket]
		[org.apache.http.conn.scheme PlainSocketFactory Scheme SchemeRegistry]
		[org.apache.http.conn.ssl SSLContexts SSLSocketFactory]))

(defn scheme-registry []
	(doto (SchemeRegistry.)
		(.register (Scheme. "http" 80 (proxy [PlainSocketFactory] []
			(createSocket [& _] (Socket.)))))
		(.register (Scheme. "https" 443 (proxy [SSLSocketFactory] [(SSLContexts/createDefault)]
			(connectSocket [socket remote-address local-address params]
				(proxy-super connectSocket (Socket.) remote-address local-address params)))))))

(ns clj-http.core
	(:import [java.io FilterInputStream]
		[java.net URI]
		[org.apache.http.client.methods HttpEntityEnclosingRequestBase]
		[org.apache.http.client.params ClientPNames]
		[org.apache.http.cookie CookieSpecFactory]
		[org.apache.http.entity StringEntity]
		[org.apache.http.impl.client DefaultHttpClient]
		[org.apache.http.impl.conn BasicClientConnectionManager]
		[org.apache.http.impl.cookie BrowserCompatSpec]))

(let [[method url body] *command-line-args*
		conn-mgr (BasicClientConnectionManager. (clj-http.conn-mgr/scheme-registry))
		client (DefaultHttpClient. conn-mgr)
		request (proxy [HttpEntityEnclosingRequestBase] []
			(getMethod [] (.toUpperCase ^String method)))]
	(.register (.getCookieSpecs client) "lenient"
		(reify CookieSpecFactory
			(newInstance [_ params] (proxy [BrowserCompatSpec] [] (validate [cookie origin])))))
	(.setParameter (.getParams client) ClientPNames/COOKIE_POLICY "lenient")
	(.setURI request (URI. url))
	(.setEntity request (StringEntity. (or body "")))
	(let [response (.execute client request)
			content (proxy [FilterInputStream] [(.getContent (.getEntity response))]
				(close [] (proxy-super close) (.shutdown conn-mgr)))]
		(println (str (.getStatusLine response)))
		(doseq [cookie (.getCookies (.getCookieStore client))]
			(println (str (.getName cookie) "=" (.getValue cookie))))
		(print (slurp content))
		(flush)))
