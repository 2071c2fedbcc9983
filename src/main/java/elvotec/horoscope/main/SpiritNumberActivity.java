/*
 * Shows a numerology reading for a birth date. onCreate wires the date picker, pre-filled from the
 * cached birth date, and the buttons. The view-result click turns the picked day, month and year
 * into mLuckyNumber through Common.calculatePointByBirthDay, then passes executeTask a Firebase
 * path keyed by that number and the type extra. executeBusiness, the overridden base-class hook,
 * maps the snapshot to a SpiritNumber and fills the summary, pros, cons and advice views on the UI
 * thread. mLuckyNumber and mType are shared state, read again by the retry button, the share text
 * and the number image.
 */
package elvotec.horoscope.main;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import elvotec.horoscope.entity.SpiritNumber;
import elvotec.horoscope.ulti.Cache;
import elvotec.horoscope.ulti.CacheKey;
import elvotec.horoscope.ulti.Common;
import elvotec.horoscope.ulti.FirebasePath;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;

import org.json.JSONException;
import org.json.JSONObject;

import vn.elvotec.horoscope.R;

@SuppressLint("InlinedApi")
public class SpiritNumberActivity extends LoadContentPredictionActivity{
	
	private TextView mTextViewSpiritNumberSummaryContent = null;
	private TextView mTextViewSpiritNumberProsContent = null;
	private TextView mTextViewSpiritNumberConsContent = null;
	private TextView mTextViewSpiritNumberAdviceContent = null;
	private ScrollView mScrollView = null;
	private ImageView mImgViewNumber = null;
	/**
	 * Stays 0 until the first view-result click, so a retry or share before that uses 0.
	 */
	private int mLuckyNumber = 0;
	/**
	 * Set from the "type" intent extra in onCreate; if the extra is absent it becomes null, and
	 * string concatenation then makes the path key end in "_null".
	 */
	private String mType = "";
	
	private DatePicker mDpDobPrediction = null;
	
	private Cache mCache = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spirit_number_content);
		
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
				// Retries with the number from the last view-result click, so a retry before any
				// click requests key 0, an underscore and the type.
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
        
        mDpDobPrediction = (DatePicker) findViewById(R.id.spirit_number_datepicker);
        
        // setMaxDate exists only from API 11; capping the picker at the current time stops future
        // birth dates on those devices.
        if (Build.VERSION.SDK_INT >= 11) {
        	mDpDobPrediction.setMaxDate(System.currentTimeMillis());
        }
        
        // Defaults to 1 January 1990; the month is zero-based as DatePicker expects, so 0 means
        // January.
        int year = 1990;
        int month = 0;
        int dayOfMonth = 1;
        Cache cache = Cache.getCacheInstance(this, CacheKey.CACHE_INSTANCE_NAME);
		JSONObject birthObj = cache.getCache(CacheKey.CACHE_KEY_YOUR_BIRTH);
		if (birthObj != null) {
			// A missing key throws after the earlier reads have succeeded, so values read before
			// it are kept and the rest stay at their defaults: a cached year with no month gives
			// that year, January 1.
			try {
				year = birthObj.getInt("year");
				month = birthObj.getInt("month");
				dayOfMonth = birthObj.getInt("day");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		mDpDobPrediction.updateDate(year, month, dayOfMonth);
		
		TextView textViewSpiritNumberProsTitle = (TextView) findViewById(R.id.spirit_number_pros_title);
		textViewSpiritNumberProsTitle.setText(getString(R.string.spirit_number_pros_title).toUpperCase());
		
		TextView textViewSpiritNumberConsTitle = (TextView) findViewById(R.id.spirit_number_cons_title);
		textViewSpiritNumberConsTitle.setText(getString(R.string.spirit_number_cons_title).toUpperCase());
		
		TextView textViewSpiritNumberAdviceTitle = (TextView) findViewById(R.id.spirit_number_advice_title);
		textViewSpiritNumberAdviceTitle.setText(getString(R.string.spirit_number_advice_title).toUpperCase());
		
		mTextViewSpiritNumberSummaryContent = (TextView) findViewById(R.id.spirit_number_content_result_summary);
		
		mTextViewSpiritNumberProsContent = (TextView) findViewById(R.id.spirit_number_pros_content);
		
		mTextViewSpiritNumberConsContent = (TextView) findViewById(R.id.spirit_number_cons_content);
		
		mTextViewSpiritNumberAdviceContent = (TextView) findViewById(R.id.spirit_number_advice_content);
		
		View layoutSpiritNumberContent = findViewById(R.id.spirit_number_content_result_content);
		
		// Only type tinhcach hides the content-result layout; every other type, including null,
		// keeps it visible.
		if ("tinhcach".equals(mType)) {
			layoutSpiritNumberContent.setVisibility(View.GONE);
		}
		
		mScrollView = (ScrollView) findViewById(R.id.scroll_spirit_number_content);
		
		mImgViewNumber = (ImageView) findViewById(R.id.imageView_number_content_result);
		
		Button btnXemNgay = (Button) findViewById(R.id.spirit_number_view_result);
		btnXemNgay.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				
				// Get day of month
				final int day = mDpDobPrediction.getDayOfMonth();

	            // get the month
	            final int month = mDpDobPrediction.getMonth() + 1;

	            // get the year
	            final int year = mDpDobPrediction.getYear();
	            
	            // Get lucky number based on the dd/mm/yyyy
	            mLuckyNumber = Common.calculatePointByBirthDay(day, month, year);
				
				// The picker month is zero-based, hence the +1 before the score is computed; the
				// key is the number, an underscore and the type, so 7 and tinhcach give
				// 7_tinhcach.
				executeTask(String.format(FirebasePath.GET_SPIRIT_NUMBER_PREDICTION, mLuckyNumber + "_" + mType));
			}
		});
		
		// The banner ad is built in code with its unit id from resources and added to ad_layout
		// before the request is loaded.
		mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(getString(R.string.ad_unit_id));
		
		LinearLayout layout = (LinearLayout)findViewById(R.id.ad_layout);
		layout.addView(mAdView);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	}

	/**
	 * Builds plain share text from whatever the four content views hold at that moment, section
	 * titles upper-cased as on screen, CRLF line breaks and a tab before the summary; before any
	 * result loads it shares the number 0 with the views' current text.
	 */
	@Override
	protected void handleShareFacebook() {
		Common.trackEvent(this, "Button Click", " Button Share Spirit Number Content ", "", 0);
		
		String newLine = "\r\n";
		String tab = "\t";
		String content = getString(R.string.spirit_number_result_title);
		content += " " + mLuckyNumber;
		content += newLine;
		
		content += tab;
		content += mTextViewSpiritNumberSummaryContent.getText().toString();
		
		content += newLine;
		content += getString(R.string.spirit_number_pros_title).toUpperCase();
		content += newLine;
		content += mTextViewSpiritNumberProsContent.getText().toString();
		content += newLine;
		
		content += getString(R.string.spirit_number_cons_title).toUpperCase();
		content += newLine;
		content += mTextViewSpiritNumberConsContent.getText().toString();
		content += newLine;
		
		content += getString(R.string.spirit_number_advice_title).toUpperCase();
		content += newLine;
		content += mTextViewSpiritNumberAdviceContent.getText().toString();
		
		setStatus(content, getString(R.string.name), getString(R.string.caption), getString(R.string.description), getString(R.string.link), getString(R.string.picture));
		// setStatus runs first so the prepared text and link fields are set before the publish is
		// requested.
		performPublish(PendingAction.SHARE_DAILY_HORO);
	}

	@Override
	protected int getScreenResourceId() {
		return R.string.ga_main_spirit_number_activity;
	}

	/**
	 * View updates go through runOnUiThread so they reach the views on the UI thread whichever
	 * thread calls this method.
	 */
	@Override
	protected void executeBusiness(DataSnapshot dataSnapshot) {
		// A null or missing snapshot calls hideLoading(true) and leaves the content views
		// untouched; the success path passes false instead.
		if (dataSnapshot == null || !dataSnapshot.exists()){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoading(true);
				}
			});
			return;
		}
		
		SpiritNumber sn = dataSnapshot.getValue(SpiritNumber.class);
		final String summary = sn.getSummary();
		final String pros = sn.getPros();
		final String cons = sn.getCons();
		final String advice = sn.getAdvice();
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The number image uses mLuckyNumber as it is when this runnable runs.
				mImgViewNumber.setImageResource(Common.getDrawablenumber(mLuckyNumber));
				mTextViewSpiritNumberSummaryContent.setText(Html.fromHtml(summary));
				mTextViewSpiritNumberProsContent.setText(Html.fromHtml(pros));
				mTextViewSpiritNumberConsContent.setText(Html.fromHtml(cons));
				mTextViewSpiritNumberAdviceContent.setText(Html.fromHtml(advice));
				
				hideLoading(false);

				// Posting defers the scroll until pending layout has run, so getTop reads the
				// summary's laid-out position; 100 pixels are added to it.
				mScrollView.post(new Runnable() {
			        @Override
			        public void run() {
			        	mScrollView.scrollTo(0, mTextViewSpiritNumberSummaryContent.getTop() + 100);
			        }
			    });
			}
		});
	}
	
}
