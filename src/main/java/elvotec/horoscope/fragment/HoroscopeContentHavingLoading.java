/*
 * View states that a content page must drive: loading, retry, force update and back.
 */
package elvotec.horoscope.fragment;

public interface HoroscopeContentHavingLoading {
    public void showLoading();
    public void hideLoading(boolean status);
    public void showForceUpdate(String whatNew);
    public void onClickBackButton();
}
