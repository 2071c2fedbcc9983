/*
 * Method names for the older API's do= parameter, meant for HelperFunc.API_URL. CURRENT_VERSION
 * fills that URL's version parameter.
 */
package elvotec.horoscope.ulti;

@Deprecated
public class SupportedAPI {
	public static final String GET_ZODIAC_LIST = "Zodiac.getList";
	public static final String GET_DAILY_HOROSCOPE = "Zodiac.getDailyHoroscope";
	public static final String GET_DREAM_EXPAINATION = "Zodiac.getDreamPrediction";
	public static final String GET_HOROSCOPE_PREDICTION = "Zodiac.getHoroscopePrediction";
	public static final String GET_CARD_PREDICTION = "Zodiac.getCardPrediction";
	public static final String GET_SPIRIT_NUMBER_PREDICTION = "Zodiac.getSpiritNumberPrediction";
	public static final String GET_DOB_PREDICTION = "Zodiac.getDOBPrediction";
	public static final String GET_FENSHUI_DETAIL = "Zodiac.getFengshui";
	public static final String GET_DREAM_EXPAINATION_LIST = "Zodiac.getListDreams";
	public static final String GET_FENGSHUI_LIST = "Zodiac.getListFengshui";
	/**
	 * Formatted with %d into the URL, which gives version=1.
	 */
	public static final Integer CURRENT_VERSION = 1;
	public static final int CONNECTION_TIME_OUT = 3000;
	public static final int SOCKET_TIME_OUT = 3000;
}
