/*
 * Holds the cache file name, the keys stored through Cache and the lifetimes in milliseconds given
 * to setCache.
 */
package elvotec.horoscope.ulti;

/**
 * HORO = horoscope
 */
public class CacheKey {

	/**
	 * Cache prepends this to every key, so entries written under another
	 * SupportedAPI.CURRENT_VERSION are not found.
	 */
	public static final String CACHE_PREFIX = String.valueOf(SupportedAPI.CURRENT_VERSION);

	//cache instance
	public static final String CACHE_INSTANCE_NAME = "horoscope_v1";

	public static final String CACHE_KEY_YOUR_SIGN = "horo_your_sign_id";
	public static final String CACHE_KEY_ALREADY_NOTIF_SHOW = "horo_already_show_notif_v1";
	public static final String CACHE_KEY_ALREADY_INTERSTITIAL_AD_SHOW = "horo_already_show_int_ad";
	public static final String CACHE_KEY_YOUR_TIME = "horo_your_time";
	public static final String CACHE_KEY_YOUR_BIRTH = "horo_your_birth";
	/**
	 * Keys with %s or %d are format patterns, giving one stored entry per distinct set of values.
	 */
	public static final String CACHE_KEY_DAILY_HORO = "daily_horo_%s_%d_%s";
	public static final String CACHE_KEY_HORO_PREDICTION = "horo_prediction_%s_%d";

	public static final String CACHE_KEY_TODAY_CARD = "cards";
	public static final String CACHE_KEY_DOB_PREDICTION = "dob_prediction_%d";

	public static final String CACHE_KEY_SPIRIT_NUMBER = "spirit_number_%d";
	public static final String CACHE_KEY_SPIRIT_NUMBER_CHARACTER = "spirit_number_character_%d";

	public static final String CACHE_KEY_DREAM_EXPLAINATION = "dream_explaination_%d";
	public static final String CACHE_KEY_DREAM_LIST = "horo_dream_explaination_list";

	public static final String CACHE_KEY_FENGSHUI_LIST = "horo_fengshui_list";
	public static final String CACHE_KEY_FENGSHUI_DETAIL = "horo_fengshui_%d";

	// 15 minutes in milliseconds
	public static final long DEFAULT_TIMEOUT = 900000L;
	/**
	 * 900000 ms is 15 minutes: an entry saved at minute 0 is dropped when read at minute 15 or
	 * later.
	 */
	public static final long TIMEOUT_DAILY_HORO = 900000L;
	public static final long TIMOUT_INTERSTITIAL_AD = 900000L;
	/**
	 * getCache skips the age check only on an exact match with this value.
	 */
	public static final long NEVER_EXPIRE = -1;
}
