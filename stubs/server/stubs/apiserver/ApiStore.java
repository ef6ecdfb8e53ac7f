/*
 * Stand-in for the maker's SOAP API server (apiserver_1city.php), which can't be had: the records it
 * answers from. Seeded from stubs/server/apiserver-data.json; changes are kept in memory only.
 */
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The store: one JSON object whose members are the kinds of records ("users", "shops"...) as
 * arrays, and single objects ("system_info", "settings"). The server runs one method at a time
 * while holding the store's lock.
 */
public class ApiStore {

	private final JsonObject mRoot;

	public ApiStore(JsonObject root) {
		mRoot = root;
	}

	public static ApiStore load(Path file) throws IOException {
		try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			return new ApiStore(JsonParser.parseReader(in).getAsJsonObject());
		}
	}

	/**
	 * The records of a kind, made empty when the data file has none.
	 */
	public synchronized JsonArray list(String kind) {
		if (!mRoot.has(kind)) {
			mRoot.add(kind, new JsonArray());
		}
		return mRoot.getAsJsonArray(kind);
	}

	/**
	 * A single object of the data file ("system_info", "settings"...), made empty when missing.
	 */
	public synchronized JsonObject object(String name) {
		if (!mRoot.has(name)) {
			mRoot.add(name, new JsonObject());
		}
		return mRoot.getAsJsonObject(name);
	}

	/**
	 * The last record of a kind whose field key reads value, or null.
	 */
	public synchronized JsonObject find(String kind, String key, String value) {
		JsonObject found = null;
		for (JsonElement e : list(kind)) {
			JsonObject record = e.getAsJsonObject();
			if (value != null && value.equals(text(record, key))) {
				found = record;
			}
		}
		return found;
	}

	/**
	 * The records of a kind whose field key reads value, in their order.
	 */
	public synchronized List<JsonObject> findAll(String kind, String key, String value) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : list(kind)) {
			if (value != null && value.equals(text(e.getAsJsonObject(), key))) {
				found.add(e.getAsJsonObject());
			}
		}
		return found;
	}

	/**
	 * Adds a record, giving it the next "id" of its kind when it has none; returns it.
	 */
	public synchronized JsonObject add(String kind, JsonObject record) {
		JsonArray records = list(kind);
		if (!record.has("id")) {
			long max = 0;
			for (JsonElement e : records) {
				String id = text(e.getAsJsonObject(), "id");
				if (id != null && id.matches("\\d+")) {
					max = Math.max(max, Long.parseLong(id));
				}
			}
			record.addProperty("id", String.valueOf(max + 1));
		}
		records.add(record);
		return record;
	}

	/**
	 * The verification code last sent to mobile by text or voice (what a person reads on the phone),
	 * or null.
	 */
	public synchronized String lastSmsCode(String mobile) {
		JsonObject sms = find("sms_codes", "mobile", mobile);
		return sms == null ? null : text(sms, "code");
	}

	/**
	 * A field of a record as text, or null when absent or null.
	 */
	public static String text(JsonObject record, String key) {
		JsonElement e = record.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}
}
