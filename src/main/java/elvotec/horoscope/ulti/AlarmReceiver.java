/*
 * Turns a broadcast into the daily horoscope notification: it reads the user's saved sign id from
 * the shared Cache, gets that sign's name from ZodiacObjectTitle and posts title and message
 * through NotificationCreator, using a generic message when no sign is stored.
 */
package elvotec.horoscope.ulti;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import elvotec.horoscope.fragment.object.ZodiacObjectTitle;

import org.json.JSONException;
import org.json.JSONObject;

import vn.elvotec.horoscope.R;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context,  Intent intent) {
		Cache mCache = Cache.getCacheInstance(context, CacheKey.CACHE_INSTANCE_NAME);
		// -1 means no sign; it stays so if the cache entry is absent, expired or lacks sign_id.
		int signId = -1;
		if (mCache != null) {
			JSONObject data = mCache.getCache(CacheKey.CACHE_KEY_YOUR_SIGN);
			if (data != null) {
				try {
					signId = data.getInt("sign_id");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		ZodiacObjectTitle zot = new ZodiacObjectTitle(context);
		String title = context.getString(R.string.daily_horoscope_notif_title);
		String message;
		if (signId != -1) {
			message = context.getString(R.string.daily_horoscope_notif_message, zot.getZodiacName(signId));
		} else {
			message = context.getString(R.string.daily_horoscope_notif_unknow_sign_message);
		}
        NotificationCreator.postDailyNotification(context, message, title);
    }
}
