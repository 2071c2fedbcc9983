/*
 * Shows one dream explanation. onCreate binds the views the base class toggles (content, spinner,
 * retry box and force-update box), reads the dream id from the launching intent, adds a banner ad,
 * and fetches the path built from that id. The base class's executeTask shows the spinner and
 * passes the snapshot, or null on failure, to executeBusiness. executeBusiness fills the summary
 * and content views with HTML-rendered text, then reveals either the content or the retry box.
 * Retry and share both reuse the fields set here, so the views and the id must be bound before
 * either is used.
 */
package elvotec.horoscope.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvotec.horoscope.entity.Dream;
import elvotec.horoscope.ulti.Cache;
import elvotec.horoscope.ulti.CacheKey;
import elvotec.horoscope.ulti.Common;
import elvotec.horoscope.ulti.FirebasePath;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;

import vn.elvotec.horoscope.R;

@SuppressLint("InlinedApi")
public class DreamExplainationActivity extends LoadContentPredictionActivity {
    
    private TextView mTextViewDreamExpainationSummary = null;
    private TextView mTextViewDreamExpainationContent = null;
    /**
     * Filled from the "dream_id" intent extra. It stays 0 when the extra is absent, and the fetch
     * path is then formatted with 0.
     */
    private int mDreamId = 0;
    private Cache mCache = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every id looked up below must exist in this layout. The base class calls methods on the
        // content, loading and retry views without null checks.
        setContentView(R.layout.activity_dob_prediction_content);
        mCache = Cache.getCacheInstance(this, CacheKey.CACHE_INSTANCE_NAME);
        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        // Requires a theme that supplies an action bar, because getSupportActionBar returns null
        // otherwise.
        actionBar.setDisplayHomeAsUpEnabled(true);
        
        // These inherited fields are read by showLoading, hideLoading and showForceUpdate. They
        // must be assigned before the executeTask call at the end of this method.
        mContentView        = findViewById(R.id.dob_prediction_content_layout);
        mLoadingView        = findViewById(R.id.dob_prediction_loading_spinner);
        mForceUpdateView    = findViewById(R.id.force_update_box);
        mTextViewWhatNew    = (TextView)  findViewById(R.id.force_update_what_new);
        mBtnForceUpdate     = (Button)    findViewById(R.id.btn_force_update_now);
        mBtnForceUpdate.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickForceUpdate();
            }
        });
        mRetryView          = findViewById(R.id.retry_box);
        mBtnRetry           = (Button) findViewById(R.id.no_internet_connection_retry);
        // The retry listener reads mDreamId when it is clicked, not when it is registered, so it
        // uses the id assigned further down.
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.trackEvent( getApplicationContext(), 
                        "Button Click", " Button Retry ", "", 
                        0L );
                // Call function to get content dream explaination detail id
                executeTask( String.format( FirebasePath.GET_DREAM_EXPAINATION, mDreamId) );
            }
        });
        mBtnBack        = (Button) findViewById(R.id.no_internet_connection_back);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBackButton();
            }
        });
        
        mBtnShare = (Button) findViewById(R.id.dob_prediction_sharefb);
        mBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleShareFacebook();
            }
        });
        // Get extra bundle
        Intent intent = getIntent();
        // This is read before the first fetch, so both the initial load and any retry format the
        // same path.
        mDreamId = intent.getIntExtra( "dream_id", 0 );
        
        // Get reference to views
        mTextViewDreamExpainationSummary = (TextView) findViewById(R.id.dob_prediction_summary);
        mTextViewDreamExpainationContent = (TextView) findViewById(R.id.dob_prediction_content);
        
        // Init admob
        mAdView = new AdView(this);
        
        // The ad view is stored in the inherited mAdView field so the base class can resume, pause
        // and destroy it along with the activity.
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getString(R.string.ad_unit_id));
        
        LinearLayout ad_layout = (LinearLayout) findViewById(R.id.ad_layout);
        ad_layout.addView(mAdView);
        
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        
        // Call function to get content dream explaination detail id
        executeTask( String.format( FirebasePath.GET_DREAM_EXPAINATION, mDreamId) );
    }
    
    @Override
    protected void handleShareFacebook() {
        // Share text is read back from the views. Sharing before the load finishes sends whatever
        // the views hold at that moment.
        Common.trackEvent( this, "Button Click", " Button Share Dream Explaination Content ", "", 
                0L );
        String newLine = "\r\n";
        String tab = "\t";
        // Joins the summary and content with CRLF and a tab. For example, "Summary" and "Body"
        // become "Summary\r\n\tBody".
        String content = mTextViewDreamExpainationSummary.getText().toString();
        content += newLine;
        content += tab;
        content += mTextViewDreamExpainationContent.getText().toString();
        
        setStatus(content, getString(R.string.name), getString(R.string.caption), 
                getString(R.string.description) , getString(R.string.link) 
                , getString(R.string.picture));
        // The status must be set before performPublish, which publishes it using the
        // SHARE_DAILY_HORO pending action.
        performPublish(PendingAction.SHARE_DAILY_HORO);
    }
    
    @Override
    protected int getScreenResourceId() {
        // The base onCreate uses this string resource as the screen name when tracking the view.
        return R.string.ga_main_dream_explaination_activity;
    }
    
    @Override
    protected void executeBusiness( DataSnapshot dataSnapshot ) {
        // A null snapshot (fetch failed) and a snapshot whose node does not exist both lead to the
        // retry box.
        if(dataSnapshot != null && dataSnapshot.exists()) {
            Dream dream = dataSnapshot.getValue( Dream.class );
            final String content = dream.getDescription();
            final String summary = dream.getSummary();
            
            // View changes are posted with runOnUiThread so they run on the UI thread, whichever
            // thread delivered the snapshot.
            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    mTextViewDreamExpainationSummary.setText( Html.fromHtml( summary ) );
                    mTextViewDreamExpainationContent.setText( Html.fromHtml( content ) );
                    // false fades the content in over the base class's animation duration and
                    // hides the retry box. The spinner is hidden in both cases.
                    hideLoading(false);
                }
            });
        } else {
            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    hideLoading(true);
                }
            });
        }
    }
}
