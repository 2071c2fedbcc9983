/*
 * Builds a GET URL for the older HTTP API from a method name and parameters, then fetches and
 * parses the JSON reply through JsonParser.
 */
package elvotec.horoscope.ulti;

import android.util.Log;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

@Deprecated
public class HelperFunc {

	public static final String API_URL = "http://api.horoscope-service.example/api?do=%s&version=%d%s";

	/**
	 * For example, method "Zodiac.getList" with the pair sign=1 gives
	 * "...?do=Zodiac.getList&version=1&sign=1". A null or empty method returns null without any
	 * request, and an empty list leaves a trailing "&".
	 */
	public static JSONObject getData(String method, List<NameValuePair> nameValuePairs) {
		if (method != null && method.length() > 0) {
			String param = URLEncodedUtils.format(nameValuePairs, "utf-8");
			param = "&" + param;
			String urlreq = String.format(API_URL, method, SupportedAPI.CURRENT_VERSION, param);
			Log.e("Call API URL: ", urlreq);
			JsonParser jp = new JsonParser();
			return jp.getJsonFromUrl(urlreq);
		}
		return null;
	}
}
