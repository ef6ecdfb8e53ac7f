package com.ralnevio.xingxianyoushenghuo.data.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.http.HttpConfig;
import com.ralnevio.xingxianyoushenghuo.core.manager.HttpConn;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.view.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends one call to the API server as a SOAP 1.1 envelope, on a worker thread, and hands the
 * outcome to the caller's Handler as a NetStatus.
 *
 * The envelope's body holds an element named after the method (namespace urn:apiserver) with one
 * child element per parameter; the answer's body holds methodResponse/return, whose text is JSON:
 * {"code":"500","msg":...}, "msg" being the data on success and the reason on a failure.
 */
public class HttpHelper {

	private static final String SOAP_NS = "urn:apiserver";

	private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

	/**
	 * Sends requestData (a Param's getParams(): the method name and its parameters) to the API
	 * address (see HttpConfig.getApiAddress), and sends handler a message what 1 whose obj is a
	 * NetStatus tagged with tag. With isCache, a fresh cached answer is served and a successful
	 * one kept; with isLoading, a loading dialog shows on the calling activity until the answer.
	 * conn may be null (a default HttpConn is used); mode is SOAP, the only one the server speaks.
	 */
	public static void send(HttpConn conn, Context context, String path, HttpConfig.RequestMode mode,
			boolean isCache, Map<String, Object> requestData, Class<? extends BaseBean> clas,
			boolean isLoading, int tag, Handler handler) {
		// A null conn gets a new HttpConn with a default HttpConfig, so enableCache then comes
		// from that default config.
		final HttpConn http = conn != null ? conn : new HttpConn(new HttpConfig());
		// The worker thread gets only the application context, so a running request does not hold
		// the calling activity.
		final Context appContext = context.getApplicationContext();
		final String address = HttpConfig.getApiAddress(path);
		// The copy lets the method key be removed without touching the caller's map. LinkedHashMap
		// keeps the caller's iteration order, which becomes the order of the child elements in the
		// envelope.
		Map<String, Object> params = new LinkedHashMap<String, Object>(requestData);
		// A missing method key becomes the text "null" here instead of throwing.
		final String method = String.valueOf(params.remove(Param.METHOD_KEY));
		final String envelope = buildEnvelope(method, params);
		// The cache is used only when both the caller and the connection's config allow it.
		final boolean useCache = isCache && http.getConfig().enableCache;
		// A dialog needs an activity window, so isLoading has no effect for any other kind of
		// Context.
		final LoadingDialog dialog = isLoading && context instanceof Activity
				? DialogUtils.showLoadingDialog(context, context.getString(R.string.loading_dialog_default_tips), null)
				: null;
		final Class<? extends BaseBean> beanClass = clas;
		final int requestTag = tag;
		final Handler target = handler;
		// The dialog must be dismissed on the main thread. The answer goes to the caller's handler
		// on whatever looper that handler uses.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				NetStatus status = request(http, appContext, address, method, envelope, useCache, beanClass);
				// The tag is set here, not in request, so every outcome carries the caller's tag,
				// noAnswer included.
				status.reponseTag = requestTag;
				if (dialog != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismissDialog();
						}
					});
				}
				// If handler runs on the main looper, the dismiss was queued first, so it runs
				// before the answer is handled.
				target.obtainMessage(1, status).sendToTarget();
			}
		});
	}

	private static NetStatus request(HttpConn http, Context context, String address, String method,
			String envelope, boolean useCache, Class<? extends BaseBean> clas) {
		NetStatus status = new NetStatus();
		File cacheDir = new File(context.getCacheDir(), HttpConfig.CACHE_PATH);
		try {
			// A cached answer is returned before the connectivity check, so it is served even when
			// offline.
			String answer = useCache ? http.readCache(cacheDir, address, envelope) : null;
			if (answer == null) {
				if (!isNetworkConnected(context)) {
					return noAnswer(status);
				}
				// The second argument is namespace#method, for example "urn:apiserver#getMyCount".
				answer = readReturn(http.post(address, SOAP_NS + "#" + method, envelope));
				if (answer == null) {
					return noAnswer(status);
				}
				// Only success ("500") is cached, so a failed call goes to the server again next
				// time.
				if (useCache && "500".equals(new JSONObject(answer).optString("code"))) {
					http.writeCache(cacheDir, address, envelope, answer);
				}
			}
			JSONObject json = new JSONObject(answer);
			status.info = json.optString("code");
			status.json = answer;
			String msg = json.optString("msg");
			if ("500".equals(status.info) && clas != null) {
				// A new instance of clas is created for every answer. The class needs a public
				// no-argument constructor.
				status.object = clas.newInstance().<Object>parser(msg);
			} else {
				status.object = msg;
			}
			return status;
		} catch (IOException e) {
			// Network, XML and JSON failures all end as "-1" with no object, the same as having no
			// network.
			return noAnswer(status);
		} catch (XmlPullParserException e) {
			return noAnswer(status);
		} catch (JSONException e) {
			return noAnswer(status);
		} catch (InstantiationException e) {
			// This is thrown on the worker thread, so no message reaches the handler.
			throw new IllegalArgumentException(clas + " needs a public no-argument constructor", e);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(clas + " needs a public no-argument constructor", e);
		}
	}

	private static NetStatus noAnswer(NetStatus status) {
		status.info = "-1";
		status.json = "";
		status.object = null;
		return status;
	}

	private static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is treated as having no network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static String buildEnvelope(String method, Map<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns1=\"")
				.append(SOAP_NS).append("\">");
		sb.append("<SOAP-ENV:Body><ns1:").append(method).append('>');
		for (Map.Entry<String, Object> e : params.entrySet()) {
			sb.append('<').append(e.getKey()).append('>');
			// A null value gives an empty element.
			if (e.getValue() != null) {
				escape(sb, String.valueOf(e.getValue()));
			}
			sb.append("</").append(e.getKey()).append('>');
		}
		sb.append("</ns1:").append(method).append("></SOAP-ENV:Body></SOAP-ENV:Envelope>");
		return sb.toString();
	}

	/**
	 * Escapes the characters that would break element text. For example, "a<b&c" becomes
	 * "a&lt;b&amp;c".
	 */
	private static void escape(StringBuilder sb, String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
	}

	/**
	 * The text of the answer's return element, or null when it has none.
	 */
	private static String readReturn(String xml) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && "return".equals(parser.getName())) {
				// nextText accepts only text inside return. A nested element throws
				// XmlPullParserException, which ends as "-1".
				return parser.nextText();
			}
		}
		return null;
	}
}
