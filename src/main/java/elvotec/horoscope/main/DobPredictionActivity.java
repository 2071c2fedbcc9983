/*
 * Shows a birth-date prediction read from a Firebase path keyed only by the day of the month.
 * onCreate binds the layout into fields inherited from LoadContentPredictionActivity, reads day,
 * month and year from the intent and issues one request. executeBusiness either shows a summary
 * line and the HTML content or ends loading with hideLoading(true), with no fallback request.
 * Share posts the summary and content text through the inherited publish flow.
 */
package elvotec.horoscope.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
public class DobPredictionActivity extends LoadContentPredictionActivity {

	private TextView mTextViewDobPredictionSummary = null;
	private TextView mTextViewDobPredictionContent = null;

	/**
	 * Each defaults to 0 when the intent lacks the extra; a day of 0 is still used in the request
	 * path.
	 */
	private int mDay = 0;
	private int mMonth = 0;
	private int mYear = 0;
	private Cache mCache = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dob_prediction_content);
		mCache = Cache.getCacheInstance(this, CacheKey.CACHE_INSTANCE_NAME);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		mContentView = findViewById(R.id.dob_prediction_content_layout);
		mLoadingView = findViewById(R.id.dob_prediction_loading_spinner);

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
				Common.trackEvent(DobPredictionActivity.this.getApplicationContext(), "Button Click", " Button Retry ", "", 0L);
				// Repeats the same request; there is no attempt counter to reset here.
				executeTask(String.format(FirebasePath.GET_DOB_PREDICTION, mDay));
			}
		});

		mBtnBack = (Button) findViewById(R.id.no_internet_connection_back);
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

		// Month is stored as given and shifted by one only when the summary is built.
		mDay = getIntent().getIntExtra("day", 0);
		mMonth = getIntent().getIntExtra("month", 0);
		mYear = getIntent().getIntExtra("year", 0);

		mTextViewDobPredictionSummary = (TextView) findViewById(R.id.dob_prediction_summary);
		mTextViewDobPredictionContent = (TextView) findViewById(R.id.dob_prediction_content);

		// ******************* AD *******************
		mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(getString(R.string.ad_unit_id));
		LinearLayout layout = (LinearLayout)findViewById(R.id.ad_layout);
		layout.addView(mAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Only the day shapes the path; month and year feed the summary text alone.
		executeTask(String.format(FirebasePath.GET_DOB_PREDICTION, mDay));

	}

	@Override
	protected void handleShareFacebook() {
		Common.trackEvent(this, "Button Click", " Button Share DOB Prediction Content ", "", 0L);
		String newLine = "\r\n";
		String tab = "\t";
		// Shared text is the summary, then CRLF and a tab, then the prediction as currently shown.
		String content = mTextViewDobPredictionSummary.getText().toString();
		content += newLine;
		content += tab;
		content += mTextViewDobPredictionContent.getText().toString();
		setStatus(content, getString(R.string.name), getString(R.string.caption), getString(R.string.description), getString(R.string.link), getString(R.string.picture));
		performPublish(FacebookShareableActivity.PendingAction.SHARE_DAILY_HORO);
	}

	@Override
	protected int getScreenResourceId() {
		return R.string.ga_main_dob_prediction_activity;
	}

	@Override
	protected void executeBusiness(DataSnapshot dataSnapshot) {
		// Both a null snapshot and one without a value count as no content.
		if(dataSnapshot != null && dataSnapshot.exists())
		{
			// With day 5, month 0 and year 1990 the template gets 05, 01 and 1990; %02d only pads
			// values below 10, so a four-digit year is unchanged, and the whole summary is
			// upper-cased.
			final String content = dataSnapshot.getValue(String.class);
			// month extra is zero-based
			final String summary = getString(R.string.dob_result_title, String.format("%02d", mDay), String.format("%02d", (mMonth + 1)), String.format("%02d", (mYear))).toUpperCase();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mTextViewDobPredictionSummary.setText(Html.fromHtml(summary));
					mTextViewDobPredictionContent.setText(Html.fromHtml(content));
					hideLoading(false);
				}
			});
		} else {
			// Only one path is tried, so missing content goes straight to hideLoading(true).
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoading(true);
				}
			});
		}
	}
}
