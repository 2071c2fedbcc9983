/*
 * Abstract base for horoscope content pages that fetch one record from Firebase and switch between
 * four views: content, loading, retry and force update. A subclass builds its layout in
 * onCreateView, assigns the view fields, and then calls executeTask with a database path.
 * executeTask shows the loading view, fetches through FirebaseHelper, and passes the snapshot (or
 * null on failure) to executeBusiness. The subclass then ends the loading state with hideLoading
 * or showForceUpdate. Share requests go to mShareFacebook, which comes from the constructor or
 * from a host activity that implements ShareFacebookInterface.
 */
package elvotec.horoscope.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import elvotec.horoscope.ulti.Common;
import elvotec.horoscope.ulti.DialogManager;
import elvotec.horoscope.ulti.FirebaseHelper;

import com.google.firebase.database.DataSnapshot;

import org.json.JSONObject;

public abstract class HoroscopeContentFragment extends Fragment implements HoroscopeContentHavingLoading {
    /**
     * Argument keys. The pager adapters put the date as a dd-MM string, the zodiac id as an int (0
     * when unset) and the gender as "male" or "female".
     */
    public static final String ARG_DATE = "date_of_year";
    public static final String ARG_ZODIAC_ID = "zodiac_id";
    public static final String ARG_GENDER = "gender";

    /**
     * Subclasses must assign these views before showLoading, hideLoading or showForceUpdate run,
     * because those methods dereference them directly.
     */
    protected View mContentView = null;
    protected View mLoadingView = null;
    protected View mRetryView = null;
    protected View mForceUpdateView = null;
    protected View rootView = null;
    protected Button mBtnShare = null;
    protected Button mBtnRetry = null;
    protected Button mBtnBack = null;
    protected Button mBtnForceUpdate = null;
    protected TextView mTextViewWhatNew = null;

    /**
     * Fade-in length in milliseconds for the content and retry views.
     */
    protected int mShortAnimationDuration = 200;
    protected ShareFacebookInterface mShareFacebook = null;


    protected AsyncTask<String, Void, JSONObject> mTask = null;

    public HoroscopeContentFragment() {}

    public HoroscopeContentFragment(ShareFacebookInterface s) {
        mShareFacebook = s;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A page that the framework recreates through the no-arg constructor shares through its
        // host activity.
        if (context instanceof ShareFacebookInterface) {
            mShareFacebook = (ShareFacebookInterface) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Every concrete page must override this, because the base class has no layout of its own.
        throw new UnsupportedOperationException("Not implement yet!");
    }

    @Override
    public void showLoading() {
        // Only the loading view ends up visible; the force-update view is left as it was.
        mContentView.setVisibility(View.GONE);
        mRetryView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading(boolean showRetry) {
        // false fades in the content. true fades in the retry view and leaves the content view as
        // showLoading left it, which is hidden.
        if (!showRetry) {
            // setAlpha and animate() need API 11, so older devices just switch the view to visible
            // without a fade.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Alpha is set to 0 before VISIBLE so the view does not flash at full opacity
                // before the fade starts.
                mContentView.setAlpha(0f);
                mContentView.setVisibility(View.VISIBLE);

                // Animate the content view to 100% opacity, and clear any animation
                // listener set on the view.
                mContentView.animate()
                        .alpha(1f)
                        .setDuration(mShortAnimationDuration)
                        .setListener(null);
            }
            else {
                mContentView.setVisibility(View.VISIBLE);
            }
            mRetryView.setVisibility(View.GONE);
        }
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mRetryView.setAlpha(0f);
                mRetryView.setVisibility(View.VISIBLE);

                // Animate the retry view to 100% opacity, and clear any animation
                // listener set on the view.
                mRetryView.animate()
                        .alpha(1f)
                        .setDuration(mShortAnimationDuration)
                        .setListener(null);
            }
            else {
                mRetryView.setVisibility(View.VISIBLE);
            }
        }

        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showForceUpdate(final String whatNew) {

        // Posting to the UI thread lets callers on any thread use this; getActivity() must not be
        // null when it is called.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // whatNew is rendered as HTML, so tags in it format the text.
                mTextViewWhatNew.setText(Html.fromHtml(whatNew));
                mLoadingView.setVisibility(View.GONE);
                mRetryView.setVisibility(View.GONE);
                mForceUpdateView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void onClickForceUpdate() {
        Common.trackEvent(getActivity(), "Button Click", " Button Force Update ", "", 0L);
        DialogManager.openGooglePlayPage(getActivity());
    }

    public void onClickBackButton() {
        Common.trackEvent(getActivity(), "Button Click", " Button Back ", "", 0L);
        getActivity().finish();
    }

    /**
     * The loading view is shown first. Success and failure both end in executeBusiness, unless
     * the fragment has left its activity by then.
     */
    protected void executeTask(String path) {
        showLoading();
        FirebaseHelper.getData(path, new FirebaseHelper.OnFirebaseRetrieved() {
            @Override
            public void onSuccess(DataSnapshot data) {
                if (getActivity() != null) {
                    executeBusiness(data);
                }
            }

            @Override
            public void onFailure(String databaseError) {
                if (getActivity() != null) {
                    // Failure passes null, so executeBusiness must treat a null snapshot as the
                    // error case; the error text is not passed on.
                    executeBusiness(null);
                }
            }
        });
    }

    protected abstract void executeBusiness(DataSnapshot dataSnapshot);
}
