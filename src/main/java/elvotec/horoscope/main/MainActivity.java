/*
 * Home screen with a ViewPager, filled by MainCollectionPagerAdapter, under a tab strip header,
 * plus a banner ad. On create it shows a toast when no network is available. It then shows the
 * notification dialog once, storing a never-expiring cache flag so later launches skip it. The
 * options menu opens the notification dialog, shares the download link after a confirm dialog,
 * shows the about dialog, and cancels the daily alarm after a confirm dialog. In the two confirm
 * cases, the dialog's callback does the actual work. The ad view follows the activity's resume,
 * pause and destroy.
 */
package elvotec.horoscope.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import elvotec.horoscope.fragment.adapter.MainCollectionPagerAdapter;
import elvotec.horoscope.ulti.AlarmService;
import elvotec.horoscope.ulti.Cache;
import elvotec.horoscope.ulti.CacheKey;
import elvotec.horoscope.ulti.Common;
import elvotec.horoscope.ulti.DialogManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONException;
import org.json.JSONObject;

import vn.elvotec.horoscope.R;

/**
 * Main Activity show list of horoscope and all information of horoscope
 *
 */
public class MainActivity extends FacebookShareableActivity {
    
    /**
     * Computed once when the class loads and shared by every instance, since the field is static
     * and final.
     */
    public final static Pair<String, String> color = Common.getZodiacColor();
    
    /**
     * The adapter gets the application context rather than the activity.
     */
    MainCollectionPagerAdapter mPagerAdapter;
    ViewPager mViewPager;
    private AdView mAdView;
    private Cache mCache = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.trackScreenView( this, getString(R.string.ga_main_activity) );
        setContentView(R.layout.activity_main);

        getSupportActionBar().setHomeButtonEnabled(false); // disable the button
        
        // Create an adapter that when requested, will return a fragment
        // representing an object in the collection.
        mPagerAdapter = new MainCollectionPagerAdapter(
                getSupportFragmentManager(), getApplicationContext());
        // Set up the ViewPager, attaching the adapter.
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter must be set before setStylePagerStrip configures the strip inside this
        // pager.
        mViewPager.setAdapter(mPagerAdapter);
        // Header setting
        setStylePagerStrip();
        // Checking network connection
        if (!Common.isNetworkAvailable(this)) {
            // Only warns the user. Loading continues either way.
            Toast.makeText(this, getString(R.string.no_internet_connection),
                    Toast.LENGTH_LONG).show();
        }
        mCache = Cache.getCacheInstance(this, CacheKey.CACHE_INSTANCE_NAME);
        // Returns null on the first launch or after the cache is cleared, and the dialog is shown
        // in that case.
        JSONObject dataObj = mCache
                .getCache( CacheKey.CACHE_KEY_ALREADY_NOTIF_SHOW );
        try {
            // getBoolean throws JSONException if "showed" is missing or not a boolean. The catch
            // below logs it, and the dialog is skipped.
            if (dataObj == null || !dataObj.getBoolean("showed")) {
                // Display notification dialog only once
                DialogManager.createNotificationDialog( this ).show();
                JSONObject dataInObj = new JSONObject();
                dataInObj.put("showed", true);
                
                // NEVER_EXPIRE keeps the flag, so the dialog comes back only if this cache entry
                // is removed.
                mCache.setCache( CacheKey.CACHE_KEY_ALREADY_NOTIF_SHOW,
                                dataInObj, CacheKey.NEVER_EXPIRE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // Init admob
        mAdView = new AdView(this);
        
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getString(R.string.ad_unit_id));
        
        LinearLayout ad_layout = (LinearLayout) findViewById(R.id.ad_layout);
        ad_layout.addView(mAdView);
        
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    
    private void setStylePagerStrip() {
        // Set default pager tab strip
        PagerTabStrip pagerTitleStrip = (PagerTabStrip) findViewById(R.id.pager_title_strip);
        // Set indicator color
        pagerTitleStrip.setTabIndicatorColor(Color.LTGRAY);
        ((ViewPager.LayoutParams) pagerTitleStrip.getLayoutParams()).isDecor = true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // This ID represents the Home or Up button.
            Intent upIntent = new Intent(this, MainActivity.class);
            // When Up should start a new task, a back stack is built from upIntent and this
            // instance finishes. Otherwise the activity navigates up within the current task.
            if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                // This activity is NOT part of this app's task, so create a
                // new task when navigating up, with a synthesized back stack.
                TaskStackBuilder.from(this)
                // Add all of this activity's parents to the back stack
                .addNextIntent(upIntent)
                // Navigate up to the closest parent
                .startActivities();
                finish();
            } else {
                // This activity is part of this app's task, so simply
                // navigate up to the logical parent activity.
                NavUtils.navigateUpTo(this, upIntent);
            }
            // Only the home case returns here. The other cases break and reach the superclass call
            // at the end.
            return true;
        case R.id.menu_main_set_notificaion:
            Common.trackEvent( this, "Button Click", " Button Set Notification ", "", 
                    0L);
            // Create notification dialog
            DialogManager.createNotificationDialog(this).show();
            break;
        case R.id.menu_main_share:
            Common.trackEvent( this, "Button Click", " Button Share Link Download ", "", 
                    0L );
            // The share happens only if the user confirms. Cancelling just closes the dialog.
            DialogManager.createConfirmDialog( this,
                    getString(R.string.confirm_share_facebook_title),
                    getString(R.string.confirm_share_facebook_message),
                    getString(R.string.confirm_share_facebook_btn_ok),
                    getString(R.string.confirm_share_facebook_btn_cancel),
                    new DialogManager.OnClickConfirm() {
                        @Override
                        public void onClick() {
                            Common.trackEvent( getApplicationContext(), 
                                    "Button Click", " Button Share Link Download OK ", "", 
                                    0L );
                            // The status must be set before performPublish publishes it with the
                            // SHARE_LINK action.
                            setStatus( 
                                    getString(R.string.fb_share_link_msg), getString(R.string.name), getString(R.string.caption), 
                                    getString(R.string.description) , getString(R.string.link) 
                                    , getString(R.string.picture));
                            performPublish(PendingAction.SHARE_LINK);
                        }
                    }).show();
            break;
        case R.id.menu_main_information:
            Common.trackEvent( this, "Button Click", " Button About ", "", 
                    0L );
            // The about dialog is shown with no further action.
            DialogManager.createAboutDialog( this )
            .show();
            break;
        case R.id.menu_remove_daily_horo_notification:
            Common.trackEvent( this, "Button Click", " Button Remove Notification ", "", 
                    0L );
            DialogManager.createConfirmDialog( this,
                    getString(R.string.confirm_remove_daily_horo_notif_title),
                    getString(R.string.confirm_remove_daily_horo_notif_message),
                    getString(R.string.confirm_remove_daily_horo_btn_ok),
                    getString(R.string.confirm_remove_daily_horo_btn_cancel),
                    new DialogManager.OnClickConfirm() {
                        @Override
                        public void onClick() {
                            Common.trackEvent( getApplicationContext(), 
                                    "Button Click", " Button Remove Notification OK ", "", 
                                    0L );
                            // A new AlarmService is created with this activity and asked to cancel
                            // the alarm. A toast then confirms the removal.
                            AlarmService alarm = new AlarmService( MainActivity.this );
                            alarm.cancelAlarm();
                            Toast.makeText(
                                    MainActivity.this, 
                                    getString(R.string.confirm_remove_daily_horo_removed),
                                    Toast.LENGTH_LONG)
                            .show();
                        }
                    }).show();
            break;
        }
        // Handled cases that break still pass the item to the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity_actions, menu);
        // The menu is inflated before the superclass adds its own items and returns the result.
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The ad is resumed after the activity and paused before it. It is destroyed before the
        // superclass's onDestroy runs.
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
    
}
