/*
 * Shows one feng shui entry with a summary, an image and content text. onCreate binds the views
 * the base class toggles, reads the entry id from the "id" intent extra, adds a banner ad, and
 * fetches the path built from that id. The base class's executeTask shows the spinner and hands
 * the snapshot, or null on failure, to executeBusiness. executeBusiness renders the two text
 * fields as HTML, builds a download URL from the entry's image name, starts the image download,
 * and reveals either the content or the retry box. Retry repeats the same fetch with the stored
 * id.
 */
package elvotec.horoscope.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvotec.horoscope.entity.FengShui;
import elvotec.horoscope.ulti.Cache;
import elvotec.horoscope.ulti.CacheKey;
import elvotec.horoscope.ulti.Common;
import elvotec.horoscope.ulti.DownloadImageTask;
import elvotec.horoscope.ulti.FirebasePath;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;

import vn.elvotec.horoscope.R;

@SuppressLint("InlinedApi")
public class FengshuiActivity extends LoadContentPredictionActivity {
    
    private TextView    mTextViewFengshuiSummary = null;
    private TextView    mTextViewFengshuiContent = null;
    private ImageView   mImageViewFengshuiImage = null;
    /**
     * Stays 0 when the "id" extra is missing, and the fetch path is then formatted with 0.
     */
    private int         mFengshuiId = 0;
    private Cache       mCache = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fengshui_content);
        // The inherited loading, retry and force-update fields are bound right after this, before
        // any fetch can call showLoading.
        mCache = Cache.getCacheInstance(this, CacheKey.CACHE_INSTANCE_NAME);
        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        
        mContentView        = findViewById(R.id.fengshui_content_layout);
        // Unlike the other ids in this layout, the spinner id carries the dob_prediction prefix.
        // It must still exist in activity_fengshui_content.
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
        // The retry click formats the path from mFengshuiId when clicked, so it picks up the id
        // read later in onCreate.
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.trackEvent( getApplicationContext(), 
                        "Button Click", " Button Retry ", "", 
                        0L );
                // Call function to get fengshui content by id
                executeTask( String.format( FirebasePath.GET_FENGSHUI_DETAIL, mFengshuiId) );
            }
        });
        mBtnBack        = (Button) findViewById(R.id.no_internet_connection_back);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBackButton();
            }
        });
        
        mBtnShare = (Button) findViewById(R.id.fengshui_sharefb);
        mBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleShareFacebook();
            }
        });
        // Get extra bundle
        Intent intent = getIntent();
        mFengshuiId = intent.getIntExtra( "id", 0 );
        
        // Get reference to views
        mTextViewFengshuiSummary = (TextView) findViewById(R.id.fengshui_summary);
        // The image view starts without a picture. It is only filled once executeBusiness starts
        // the download.
        mImageViewFengshuiImage = (ImageView) findViewById(R.id.fengshui_imageview);
        mTextViewFengshuiContent = (TextView) findViewById(R.id.fengshui_content);
        
        // Init admob
        mAdView = new AdView(this);
        
        // The ad is kept in the inherited mAdView so the base lifecycle methods resume, pause and
        // destroy it.
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getString(R.string.ad_unit_id));
        
        LinearLayout ad_layout = (LinearLayout) findViewById(R.id.ad_layout);
        ad_layout.addView(mAdView);
        
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        
        // Call function to get data task
        executeTask( String.format( FirebasePath.GET_FENGSHUI_DETAIL, mFengshuiId) );
    }
    
    @Override
    protected void handleShareFacebook() {
        // Share text comes from the displayed views, not from the fetched entity. The image is not
        // part of the shared text.
        Common.trackEvent( this, "Button Click", " Button Share Fengshui Content ", "", 
                0L );
        String newLine = "\r\n";
        String tab = "\t";
        // Summary, then CRLF, then a tab, then content. For example, "Wood" and "East side" give
        // "Wood\r\n\tEast side".
        String content = mTextViewFengshuiSummary.getText().toString();
        content += newLine;
        content += tab;
        content += mTextViewFengshuiContent.getText().toString();
        
        setStatus(content, getString(R.string.name), getString(R.string.caption), 
                getString(R.string.description) , getString(R.string.link) 
                , getString(R.string.picture));
        // setStatus must run first, because performPublish publishes the status it stored.
        performPublish(PendingAction.SHARE_DAILY_HORO);
    }
    
    @Override
    protected int getScreenResourceId() {
        // Read by the base onCreate for screen tracking, so it must not depend on instance fields.
        return R.string.ga_main_fengshui_activity;
    }

    @Override
    protected void executeBusiness( DataSnapshot dataSnapshot ) {
        // A null snapshot means the fetch failed. A missing node means nothing is stored at the
        // path. Both lead to the retry box.
        if(dataSnapshot != null && dataSnapshot.exists()) {
            FengShui fs = dataSnapshot.getValue( FengShui.class );
            final String content = fs.getDescription();
            final String summary = fs.getSummary();
            // Puts the entry's image name into the %s slot of a fixed download URL template. An
            // image name "lotus.png" simply replaces %s.
            final String imageUrl = String.format( "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/%s?alt=media", fs.getImage());
            
            // Text and image updates run through runOnUiThread so views are touched only on the UI
            // thread.
            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    mTextViewFengshuiSummary.setText( Html.fromHtml( summary ) );
                    mTextViewFengshuiContent.setText( Html.fromHtml( content ) );
                    // A new download task is created for each load. hideLoading is called right
                    // after it starts, without waiting, so the content may appear before the
                    // picture is set.
                    new DownloadImageTask(mImageViewFengshuiImage).execute(imageUrl);
                    hideLoading(false);
                }
            });
        } else {
            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    // true shows the retry box with a fade and leaves the content view hidden from
                    // showLoading.
                    hideLoading(true);
                }
            });
        }
    }
    
}
