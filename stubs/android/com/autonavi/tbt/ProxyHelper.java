/*
 * Stand-in for the AMap navigation SDK's ProxyHelper (the navigation engine can't be had here):
 * the HTTP proxy the system is set to use (the http.proxyHost and http.proxyPort properties), or
 * null when there is none.
 */
package com.autonavi.tbt;

import android.content.Context;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class ProxyHelper {

	public static Proxy getProxy(Context context) {
		String host = System.getProperty("http.proxyHost");
		if (host == null || host.length() == 0) {
			return null;
		}
		int port = 80;
		String portText = System.getProperty("http.proxyPort");
		if (portText != null && portText.length() > 0) {
			try {
				port = Integer.parseInt(portText);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
	}
}
