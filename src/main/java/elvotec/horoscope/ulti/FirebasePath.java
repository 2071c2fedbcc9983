/*
 * Database path templates for horoscope content, filled with String.format, where each %s is one
 * path segment. For example, GET_CARD_PREDICTION with "5" gives horoscope/card_prediction/5. The
 * two list paths have no placeholder.
 */
package elvotec.horoscope.ulti;

public class FirebasePath {
	/**
	 * Takes three segments, filled in the order they are passed to String.format.
	 */
	public static final String GET_DAILY_HOROSCOPE = "horoscope/daily/%s/%s/%s";
	public static final String GET_DREAM_EXPAINATION = "horoscope/dream_prediction/%s";
	public static final String GET_HOROSCOPE_PREDICTION = "horoscope/zodiacsigns_description/%s/%s";
	public static final String GET_CARD_PREDICTION = "horoscope/card_prediction/%s";
	public static final String GET_SPIRIT_NUMBER_PREDICTION = "horoscope/spirit_number/%s";
	public static final String GET_DOB_PREDICTION = "horoscope/dob_prediction/%s";
	public static final String GET_FENGSHUI_DETAIL = "horoscope/fengshui/%s";
	public static final String GET_DREAM_EXPAINATION_LIST = "horoscope/dream_prediction";
	public static final String GET_FENGSHUI_LIST = "horoscope/fengshui";
	public static final Integer CURRENT_VERSION = 1;
	public static final int CONNECTION_TIME_OUT = 3000;
	public static final int SOCKET_TIME_OUT = 3000;
}
