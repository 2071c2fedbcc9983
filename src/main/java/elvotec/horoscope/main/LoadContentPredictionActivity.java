/*
 * Base screen for content fetched by path. Subclasses bind the protected view fields in onCreate
 * and then call executeTask. executeTask shows the spinner and asks FirebaseHelper for the data. A
 * success passes the snapshot to executeBusiness, and a failure passes null, so each subclass
 * decides between content and retry. The class also tracks a screen view using
 * getScreenResourceId, maps the Up button to finish, and forwards resume, pause and destroy to the
 * banner ad. It also provides the force-update, back and share hooks.
 */
package elvotec.horoscope.main;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import elvotec.horoscope.fragment.HoroscopeContentHavingLoading;
import elvotec.horoscope.ulti.Common;
import elvotec.horoscope.ulti.DialogManager;
import elvotec.horoscope.ulti.FirebaseHelper;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;

import org.json.JSONObject;

@SuppressLint("InlinedApi")
public abstract class LoadContentPredictionActivity extends FacebookShareableActivity implements
        ActionBar.TabListener , HoroscopeContentHavingLoading {
    // Declear reference to views
    protected View mContentView = null;
    /**
     * Every view field is null until a subclass binds it. showLoading and hideLoading call methods
     * on them without checking.
     */
    protected View mLoadingView = null;
    protected View mRetryView = null;
    protected View mForceUpdateView = null;
    /**
     * Assigned by subclasses. Each lifecycle method below checks for null, so a screen without an
     * ad is tolerated.
     */
    protected AdView mAdView = null;
    protected Button mBtnRetry = null;
    protected Button mBtnBack = null;
    protected Button mBtnForceUpdate = null;
    protected TextView mTextViewWhatNew = null;
    protected Button mBtnShare = null;
    // Variable to handle animation
    protected int mShortAnimationDuration = 200;
    protected AsyncTask<String, Void, JSONObject> mTask = null;
    protected Class<? extends AppCompatActivity> parenClass = MainActivity.class;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs inside super.onCreate before the subclass body, so getScreenResourceId must
        // not rely on fields the subclass sets later.
        Common.trackScreenView( this, getString(getScreenResourceId()) ); 
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
        // The Up button closes this screen instead of navigating to a parent activity.
        case android.R.id.home:
            finish();
            break;
        default:
            handled = super.onOptionsItemSelected(item);
            break;
        }
        return handled;
    }
    
    /**
     * Tab callbacks are empty. The class implements ActionBar.TabListener but reacts to no tab
     * events.
     */
    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {}
    
    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {}
    
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {}
    
    @Override
    public void showLoading() {
        // Does not touch the force-update box, so a box shown earlier stays visible.
        mContentView.setVisibility(View.GONE);
        mRetryView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void hideLoading(boolean showRetry) {
        if (!showRetry) {
            // View alpha and animate() need API 11 (Honeycomb). Below that, the view just becomes
            // visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mContentView.setAlpha(0f);
                mContentView.setVisibility(View.VISIBLE);
                
                // Fades from alpha 0 to 1 over mShortAnimationDuration (200 ms by default). The
                // null listener clears any listener left on this view's animator.
                mContentView.animate().alpha(1f).setDuration(mShortAnimationDuration)
                        .setListener(null);
            } else {
                mContentView.setVisibility(View.VISIBLE);
            }
            mRetryView.setVisibility(View.GONE);
        } else {
            // The retry branch fades in the retry box only. The content view keeps whatever
            // visibility it had, which is gone after showLoading.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mRetryView.setAlpha(0f);
                mRetryView.setVisibility(View.VISIBLE);
                
                mRetryView.animate().alpha(1f).setDuration(mShortAnimationDuration)
                        .setListener(null);
            } else {
                mRetryView.setVisibility(View.VISIBLE);
            }
            
        }
        // The spinner is hidden in both branches.
        mLoadingView.setVisibility(View.GONE);
    }
    
    @Override
    public void showForceUpdate( final String whatNew ) {
        // Unlike hideLoading, this method posts its own UI work, so it can be called from any
        // thread.
        runOnUiThread( new Runnable() {
        
            @Override
            public void run() {
                mTextViewWhatNew.setText( Html.fromHtml( whatNew ) );
                mLoadingView.setVisibility(View.GONE);
                mRetryView.setVisibility(View.GONE);
                mForceUpdateView.setVisibility(View.VISIBLE);
            }
        });
    }
    
    /**
     * Opens the store page to update the app
     */
    public void onClickForceUpdate() {
        Common.trackEvent( this, "Button Click", " Button Force Update ", "", 
                0L );
        // Opens the app's store page through DialogManager.
        DialogManager.openGooglePlayPage(this);
    }
    
    /**
     * Closes this screen
     */
    @Override
    public void onClickBackButton() {
        Common.trackEvent( this, "Button Click", " Button Back", "", 
                0L );
        finish();
    }
    
    /**
     * Using this function to obtain the data at the given path of server
     */
    protected void executeTask(String data) {
        // Changes views directly, so executeTask must be called on the UI thread.
        showLoading();
        FirebaseHelper.getData(data, new FirebaseHelper.OnFirebaseRetrieved() {
            
            @Override
            public void onSuccess(DataSnapshot data) {
                executeBusiness(data);
            }
            
            @Override
            public void onFailure(String error) {
                // The error text is dropped. Subclasses see a failure only as a null snapshot.
                executeBusiness(null);
            }
            
        });
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The ad resumes after the activity's onResume. In onPause and onDestroy it is paused or
        // destroyed before the superclass call.
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
    
    protected abstract int getScreenResourceId();
    
    /**
     * Gets null when the fetch failed. Implementations must handle null, update views on the UI
     * thread, and end with hideLoading.
     */
    protected abstract void executeBusiness(DataSnapshot dataSnapshot);
    
    /**
     * Called by subclasses from their share button listener.
     */
    protected abstract void handleShareFacebook();
    
}
