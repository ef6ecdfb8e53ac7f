/*
 * Holds the settings for one engine network request and sends it through NetClient. Subclasses
 * call doRequest from their own execute and pass the bytes on, so execute here does nothing. Mode
 * 0 sends a POST with the body and up to two parsed headers. Any other mode sends a plain GET with
 * only the URL and proxy.
 */
package com.autonavi.tbt;

import android.content.Context;

import com.amap.api.navi.NaviEngineHolder;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.ByteArrayEntity;

public class NetRequestTask extends BaseNetTask {
	/**
	 * Every task shares these, and doRequest reads them on each call, so a change applies to all
	 * later requests.
	 */
	public static int connectTimeout = 30000;
	public static int readTimeout = 30000;

	String url = null;
	int mode = 0;
	String headers = null;
	int requestId = 0;
	int subId = 0;
	byte[] body = null;

	NetClient client = null;
	Context context = null;

	public NaviEngineHolder callback;

	public NetRequestTask(NaviEngineHolder handle, Context paramContext, String url, int mode,
			String headers, int requestId, int subId, byte[] requestBody,
			int testid1) {

		this.callback = handle;
		this.url = url;
		this.mode = mode;
		this.headers = headers;
		this.requestId = requestId;
		this.subId = subId;
		this.body = requestBody;

		this.client = NetClient.getInstance(false);

		this.context = paramContext;
	}

	@Override
	public void execute() {

	}

	public byte[] doRequest() {

		byte[] responsebuffer = null;
		Map<String, String> maps = new HashMap<String, String>();
		NetRequest httpEntity = new NetRequest();
		httpEntity.setConnectTimeout(connectTimeout);
		httpEntity.setReadTimeout(readTimeout);

		try {
			if (mode == 0) {
				maps.clear();
				// only the first two "name:value" lines of the headers are used
				if (headers != null) {
					String[] headInfoArr = headers.split("\n");
					if (headInfoArr != null && headInfoArr.length > 1) {
						String[] headField = headInfoArr[0].split(":");
						if (headField != null && headField.length > 1)
							maps.put(headField[0], headField[1]);
						headField = headInfoArr[1].split(":");
						if (headField != null && headField.length > 1)
							maps.put(headField[0], headField[1]);
					}
				}
				httpEntity.setHeaders(maps);
				httpEntity.setUrl(this.url);
				httpEntity.setProxy(ProxyHelper.getProxy(this.context));

				httpEntity.setEntity(new ByteArrayEntity(body));
				responsebuffer = this.client.post(httpEntity);

			} else {

				httpEntity.setUrl(this.url);
				httpEntity.setProxy(ProxyHelper.getProxy(this.context));
				responsebuffer = this.client.get(httpEntity);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return responsebuffer;
	}

}
