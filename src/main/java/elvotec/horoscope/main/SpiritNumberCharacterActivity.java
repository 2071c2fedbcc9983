/*
 * Shows a numerology reading for a full name. The view-result click reads the name field, rejects
 * an empty name, hides the keyboard and turns the name into mLuckyNumber through
 * Common.calculatePointByName, then passes executeTask a Firebase path keyed by that number and
 * the type extra. A score of 0 stops the request with a second error toast. executeBusiness, the
 * overridden base-class hook, fills only the number image and the summary view on the UI thread.
 * Retry and share read the mLuckyNumber left by the last click.
 */
package elvotec.horoscope.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import elvotec.horoscope.entity.SpiritNumber;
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
public class SpiritNumberCharacterActivity extends LoadContentPredictionActivity{
	
	private TextView mTextViewSpiritNumberSummaryContent = null;
	private ScrollView mScrollView = null;
	private ImageView mImgViewNumber = null;
	private TextView mTextViewFullName = null;
	/**
	 * An empty name returns before this is reassigned, keeping the previous number; a name scoring
	 * 0 does store 0, so a later retry asks for key 0, an underscore and the type.
	 */
	private int mLuckyNumber = 0;
	/**
	 * Set from the "type" intent extra; if the extra is absent it is null and the path key ends in
	 * "_null".
	 */
	private String mType = "";
	
	private Cache mCache = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spirit_number_character_content);
		
		// Access to cache
		mCache = Cache.getCacheInstance(this, CacheKey.CACHE_INSTANCE_NAME);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		mContentView = findViewById(R.id.spirit_number_content_layout);
		mLoadingView = findViewById(R.id.spirit_number_loading_spinner);
		mForceUpdateView = findViewById(R.id.force_update_box);
		
        mTextViewWhatNew = (TextView) findViewById(R.id.force_update_what_new);
        
        mBtnForceUpdate = (Button) findViewById(R.id.btn_force_update_now);
        mBtnForceUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onClickForceUpdate();
			}
		});
        
        mRetryView = findViewById(R.id.retry_box);
        mBtnRetry = (Button) findViewById(R.id.no_internet_connection_retry);
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Common.trackEvent(getApplicationContext(), "Button Click", " Button Retry ", "", 0);
				executeTask(String.format(FirebasePath.GET_SPIRIT_NUMBER_PREDICTION, mLuckyNumber + "_" + mType));
			}
		});
        mBtnBack = (Button) findViewById(R.id.no_internet_connection_back);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onClickBackButton();
			}
		});
        mBtnShare = (Button) findViewById(R.id.spirit_number_sharefb);
        mBtnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleShareFacebook();
			}
		});
        
        mType = getIntent().getStringExtra("type");
        
		TextView textViewSpiritNumberTitle = (TextView) findViewById(R.id.spirit_number_fill_name);
		// Upper-cases only the first character of the prompt and keeps the rest as is; the
		// resource must be non-empty, since substring(0, 1) throws on an empty string.
		textViewSpiritNumberTitle.setText(getString(R.string.spirit_number_fill_name).substring(0, 1).toUpperCase() + getString(R.string.spirit_number_fill_name).substring(1));
		
		mTextViewSpiritNumberSummaryContent = (TextView) findViewById(R.id.spirit_number_content_result_summary);
		
		mScrollView = (ScrollView) findViewById(R.id.scroll_spirit_number_content);
		
		mImgViewNumber = (ImageView) findViewById(R.id.imageView_number_content_result);
		
		mTextViewFullName = (TextView) findViewById(R.id.spirit_number_full_name);
		
		Button btnXemNgay = (Button) findViewById(R.id.spirit_number_view_result);
		btnXemNgay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The text is taken untrimmed, so a name of only spaces passes the length check
				// below.
				String fullName = mTextViewFullName.getText().toString();
				
				if (fullName == null || fullName.length() == 0) {
					Toast.makeText(getApplicationContext(), getString(R.string.spirit_number_fill_name_error), Toast.LENGTH_LONG).show();
					return;
				}
				
				// The keyboard is hidden before the request so it does not cover the result area.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mTextViewFullName.getWindowToken(), 0);
				
				// Get lucky number based on the full name
	            mLuckyNumber = Common.calculatePointByName(fullName);
	            
	            if (mLuckyNumber == 0) {	// name gives no lucky number
	            	Toast.makeText(getApplicationContext(), getString(R.string.spirit_number_fill_name_error2), Toast.LENGTH_LONG).show();
	            	return;
	            }
				
				// Same key shape as the retry button: number, underscore, type, so 5 and a type t
				// give 5_t.
				executeTask(String.format(FirebasePath.GET_SPIRIT_NUMBER_PREDICTION, mLuckyNumber + "_" + mType));
			}
		});
		
		mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(getString(R.string.ad_unit_id));
		
		LinearLayout layout = (LinearLayout)findViewById(R.id.ad_layout);
		layout.addView(mAdView);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	}

	/**
	 * Shares only the title, number and summary text, since this screen has no pros, cons or
	 * advice views.
	 */
	@Override
	protected void handleShareFacebook() {
		Common.trackEvent(this, "Button Click", " Button Share Spirit Number Character Content ", "", 0);
		
		String newLine = "\r\n";
		String tab = "\t";
		String content = getString(R.string.spirit_number_result_character_title);
		content += " " + mLuckyNumber;
		content += newLine;
		
		content += tab;
		content += mTextViewSpiritNumberSummaryContent.getText().toString();
		
		setStatus(content, getString(R.string.name), getString(R.string.caption), getString(R.string.description), getString(R.string.link), getString(R.string.picture));
		performPublish(PendingAction.SHARE_DAILY_HORO);
	}

	@Override
	protected int getScreenResourceId() {
		return R.string.ga_main_spirit_number_character_activity;
	}

	@Override
	protected void executeBusiness(DataSnapshot dataSnapshot) {
		// Missing data calls hideLoading(true) without touching the number image or summary view.
		if (dataSnapshot == null || !dataSnapshot.exists()){
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoading(true);
				}
			});
			return;
		}
		
		SpiritNumber sn = dataSnapshot.getValue(SpiritNumber.class);
		final String summary = sn.getSummary();
		
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mImgViewNumber.setImageResource(Common.getDrawablenumber(mLuckyNumber));
				mTextViewSpiritNumberSummaryContent.setText(Html.fromHtml(summary));

				hideLoading(false);

				// Unlike the birth-date screen, the scroll lands exactly at the summary's top with
				// no offset; posting lets layout finish first so getTop is current.
				mScrollView.post(new Runnable() {
			        @Override
			        public void run() {
			        	mScrollView.scrollTo(0, mTextViewSpiritNumberSummaryContent.getTop());
			        }
			    });
			}
		});
	}
	
}
