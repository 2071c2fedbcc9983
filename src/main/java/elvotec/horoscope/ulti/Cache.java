/*
 * Stores JSON objects with a lifetime in a private SharedPreferences file, sharing one Cache per
 * file name. setCache wraps the payload with its save time and lifetime in milliseconds; getCache
 * unwraps it, deleting the entry and returning null once that lifetime has passed. Both prefix
 * each key with CacheKey.CACHE_PREFIX.
 */
package elvotec.horoscope.ulti;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Cache {

	private static Map<String, Cache> instances = new HashMap<String, Cache>();

	private SharedPreferences mCache = null;
	private static final String EXPIRE_FIELD = "expire_time";
	private static final String DATA_FIELD = "data";
	private static final String SAVE_TIME = "now_time";

	private Cache(Context context, String cacheName) {
		mCache = context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);
	}

	/**
	 * The first call for a name creates and keeps the instance; later calls return it whatever
	 * Context they pass.
	 */
	public static Cache getCacheInstance(Context context, String cacheName) {
		if (!instances.containsKey(cacheName)) {
			instances.put(cacheName, new Cache(context, cacheName));
		}
		return instances.get(cacheName);
	}

	public JSONObject getCache(String k) {
		String key = CacheKey.CACHE_PREFIX + k;
		JSONObject returnValue = null;
		try {
			String data = mCache.getString(key, "");
			if (data != null && data.length() > 0) {
				JSONObject jsonData = new JSONObject(data);
				long expireTime = jsonData.getLong(EXPIRE_FIELD);
				long saveTime = jsonData.getLong(SAVE_TIME);
				long currentTime = System.currentTimeMillis();
				// Example: lifetime 900000 saved at 1,000,000 and read at 1,900,000 gives age
				// 900000 >= 900000, so the entry is removed and null returned; NEVER_EXPIRE skips
				// this check.
				if ((expireTime != CacheKey.NEVER_EXPIRE) && (currentTime - saveTime >= expireTime)) {
					SharedPreferences.Editor editor = mCache.edit();
					editor.remove(key);
					editor.commit();
				} else {
					returnValue = jsonData.getJSONObject(DATA_FIELD);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	/**
	 * Returns the result of commit(), or false if building the wrapper fails; a new value replaces
	 * any earlier one under the same key.
	 */
	public boolean setCache(String k, JSONObject cache, long expire) {
		String key = CacheKey.CACHE_PREFIX + k;
		JSONObject data = new JSONObject();
		boolean returnValue = false;
		try {
			data.put(EXPIRE_FIELD, expire);
			data.put(SAVE_TIME, System.currentTimeMillis());
			data.put(DATA_FIELD, cache);
			SharedPreferences.Editor editor = mCache.edit();
			editor.putString(key, data.toString());
			returnValue = editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	public static void main(String...args) throws JSONException {
		JSONObject j = new JSONObject();
		j.put(EXPIRE_FIELD, 328428428);
		j.put(DATA_FIELD, "{xfwer}");
	}
}
