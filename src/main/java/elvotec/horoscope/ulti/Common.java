package elvotec.horoscope.ulti;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import vn.elvotec.horoscope.R;

/**
 * Shared helpers: zodiac, card and number images, tracking, the network check and the numerology
 * rules.
 */
public class Common {

	/**
	 * Zodiac images of the daily horoscope grid and header, in the order of R.array.zodiac_names.
	 */
	public static final int[] IMG_ZODAC_SIGNS = {
			R.drawable.zodiac_1, R.drawable.zodiac_2, R.drawable.zodiac_3, R.drawable.zodiac_4,
			R.drawable.zodiac_5, R.drawable.zodiac_6, R.drawable.zodiac_7, R.drawable.zodiac_8,
			R.drawable.zodiac_9, R.drawable.zodiac_10, R.drawable.zodiac_11, R.drawable.zodiac_12 };

	/**
	 * Zodiac images of the horoscope prediction grid, in the same order.
	 */
	public static final int[] IMG_ZODAC_SIGNS2 = {
			R.drawable.zodiac_prediction_1, R.drawable.zodiac_prediction_2, R.drawable.zodiac_prediction_3,
			R.drawable.zodiac_prediction_4, R.drawable.zodiac_prediction_5, R.drawable.zodiac_prediction_6,
			R.drawable.zodiac_prediction_7, R.drawable.zodiac_prediction_8, R.drawable.zodiac_prediction_9,
			R.drawable.zodiac_prediction_10, R.drawable.zodiac_prediction_11, R.drawable.zodiac_prediction_12 };

	/**
	 * The deck: a rank (A, 2-9, T, J, Q, K) and a suit (S, H, D, C), two characters each, so that
	 * three names joined give one card prediction key.
	 */
	private static final String RANKS = "A23456789TJQK";
	private static final String SUITS = "SHDC";
	private static final int[] IMG_CARDS = {
			R.drawable.card_as, R.drawable.card_2s, R.drawable.card_3s, R.drawable.card_4s, R.drawable.card_5s,
			R.drawable.card_6s, R.drawable.card_7s, R.drawable.card_8s, R.drawable.card_9s, R.drawable.card_ts,
			R.drawable.card_js, R.drawable.card_qs, R.drawable.card_ks,
			R.drawable.card_ah, R.drawable.card_2h, R.drawable.card_3h, R.drawable.card_4h, R.drawable.card_5h,
			R.drawable.card_6h, R.drawable.card_7h, R.drawable.card_8h, R.drawable.card_9h, R.drawable.card_th,
			R.drawable.card_jh, R.drawable.card_qh, R.drawable.card_kh,
			R.drawable.card_ad, R.drawable.card_2d, R.drawable.card_3d, R.drawable.card_4d, R.drawable.card_5d,
			R.drawable.card_6d, R.drawable.card_7d, R.drawable.card_8d, R.drawable.card_9d, R.drawable.card_td,
			R.drawable.card_jd, R.drawable.card_qd, R.drawable.card_kd,
			R.drawable.card_ac, R.drawable.card_2c, R.drawable.card_3c, R.drawable.card_4c, R.drawable.card_5c,
			R.drawable.card_6c, R.drawable.card_7c, R.drawable.card_8c, R.drawable.card_9c, R.drawable.card_tc,
			R.drawable.card_jc, R.drawable.card_qc, R.drawable.card_kc };

	private static final int[] IMG_NUMBERS = {
			R.drawable.number_1, R.drawable.number_2, R.drawable.number_3, R.drawable.number_4,
			R.drawable.number_5, R.drawable.number_6, R.drawable.number_7, R.drawable.number_8,
			R.drawable.number_9 };

	private static final Random RANDOM = new Random();

	/**
	 * The zodiac grid's colours: first the image tint, then the text colour, both "#RRGGBB".
	 */
	public static Pair<String, String> getZodiacColor() {
		return new Pair<String, String>("#FFE082", "#4A148C");
	}

	public static void trackScreenView(Context context, String screenName) {
		Tracker tracker = new GATracking(context).getTracker();
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public static void trackEvent(Context context, String category, String action, String label, long value) {
		new GATracking(context).getTracker().send(new HitBuilders.EventBuilder().setCategory(category)
				.setAction(action).setLabel(label).setValue(value).build());
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/**
	 * A random card of the deck that is not among the cards already drawn.
	 */
	public static String getCard(List<String> drawnCards) {
		List<String> left = new ArrayList<String>();
		for (int i = 0; i < IMG_CARDS.length; i++) {
			String card = "" + RANKS.charAt(i % RANKS.length()) + SUITS.charAt(i / RANKS.length());
			if (!drawnCards.contains(card)) {
				left.add(card);
			}
		}
		return left.get(RANDOM.nextInt(left.size()));
	}

	public static int getDrawableCard(String card) {
		return IMG_CARDS[SUITS.indexOf(card.charAt(1)) * RANKS.length() + RANKS.indexOf(card.charAt(0))];
	}

	/**
	 * Milliseconds from now until the next local midnight.
	 */
	public static long getMiliSecondsToNewDateFromNow() {
		Calendar midnight = Calendar.getInstance();
		long now = midnight.getTimeInMillis();
		midnight.add(Calendar.DATE, 1);
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		return midnight.getTimeInMillis() - now;
	}

	/**
	 * Life-path number: the digits of the date (month 1..12) summed, then reduced to 1..9.
	 */
	public static int calculatePointByBirthDay(int day, int month, int year) {
		return reduce(sumDigits(day) + sumDigits(month) + sumDigits(year));
	}

	/**
	 * Name number: a=1 ... i=9, j=1 ... and so on, an accented letter counting as its base letter
	 * and other characters ignored, reduced to 1..9. 0 when the name has no letter.
	 */
	public static int calculatePointByName(String name) {
		String base = Normalizer.normalize(name.toLowerCase(), Normalizer.Form.NFD).replace('\u0111', 'd');
		int sum = 0;
		for (char c : base.toCharArray()) {
			if (c >= 'a' && c <= 'z') {
				sum += (c - 'a') % 9 + 1;
			}
		}
		return reduce(sum);
	}

	public static int getDrawablenumber(int number) {
		return IMG_NUMBERS[number - 1];
	}

	private static int sumDigits(int n) {
		int sum = 0;
		for (; n > 0; n /= 10) {
			sum += n % 10;
		}
		return sum;
	}

	private static int reduce(int n) {
		while (n > 9) {
			n = sumDigits(n);
		}
		return n;
	}
}
