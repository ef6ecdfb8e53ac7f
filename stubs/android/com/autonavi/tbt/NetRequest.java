/*
 * Stand-in for the AMap navigation SDK's NetRequest (the navigation engine can't be had here):
 * what NetClient sends: address, headers, body, proxy and time limits.
 */
package com.autonavi.tbt;

import org.apache.http.HttpEntity;

import java.net.Proxy;
import java.util.Map;

public class NetRequest {

	String url;
	Map<String, String> headers;
	HttpEntity entity;
	Proxy proxy;
	int connectTimeout;
	int readTimeout;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public void setEntity(HttpEntity entity) {
		this.entity = entity;
	}

	public void setProxy(Proxy proxy) {
		this.proxy = proxy;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}
}
