/*
 * Callback that hosts implement to share a day's horoscope text.
 */
package elvotec.horoscope.fragment;

public interface ShareFacebookInterface {
    public void shareTodayHoroscope(String text);
}
