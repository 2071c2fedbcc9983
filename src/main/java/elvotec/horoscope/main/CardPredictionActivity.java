/*
 * Shows a prediction for three drawn cards, read from a Firebase path keyed by the cards' names
 * joined together. onCreate binds the layout into fields inherited from
 * LoadContentPredictionActivity, builds all six orderings of the cards and requests the first.
 * executeBusiness receives each result and either shows it as HTML or requests the next ordering,
 * with mRetry tracking the position. Share posts the heading and shown text through the inherited
 * publish flow.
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

import elvotec.horoscope.ulti.Common;
import elvotec.horoscope.ulti.FirebasePath;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;

import vn.elvotec.horoscope.R;

@SuppressLint("InlinedApi")
public class CardPredictionActivity extends LoadContentPredictionActivity {

	private TextView mTextViewCardPredictionTitle = null;
	private TextView mTextViewCardPredictionContent = null;

	private String mCard1 = "";
	private String mCard2 = "";
	private String mCard3 = "";
	private String[] mCards;
	/**
	 * Index into mCards of the ordering last requested; it runs from 0 to 5 and is reset to 0 by
	 * the retry button.
	 */
	private int mRetry = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_prediction_content);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		mContentView = findViewById(R.id.card_prediction_content_layout);
		mLoadingView = findViewById(R.id.card_prediction_loading_spinner);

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
				Common.trackEvent(CardPredictionActivity.this.getApplicationContext(), "Button Click", " Button Retry ", "", 0L);
				// Retry walks the six orderings again from the first.
				mRetry = 0;
				executeTask(String.format(FirebasePath.GET_CARD_PREDICTION, mCards[0]));
			}
		});

		mBtnBack = (Button) findViewById(R.id.no_internet_connection_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onClickBackButton();
			}
		});

		mBtnShare = (Button) findViewById(R.id.card_prediction_sharefb);
		mBtnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleShareFacebook();
			}
		});

		// A missing extra is null and joins into the keys as the text null. With cards A, B and C
		// the orderings below are ABC, ACB, BAC, BCA, CAB and CBA.
		mCard1 = getIntent().getStringExtra("card1");
		mCard2 = getIntent().getStringExtra("card2");
		mCard3 = getIntent().getStringExtra("card3");

		// every ordering of the three cards, tried in turn until one has content
		mCards = new String[] {
				mCard1 + mCard2 + mCard3,
				mCard1 + mCard3 + mCard2,
				mCard2 + mCard1 + mCard3,
				mCard2 + mCard3 + mCard1,
				mCard3 + mCard1 + mCard2,
				mCard3 + mCard2 + mCard1
		};

		mTextViewCardPredictionTitle = (TextView) findViewById(R.id.card_prediction_title);
		// The heading is a fixed resource string, upper-cased; it does not name the cards.
		mTextViewCardPredictionTitle.setText(getString(R.string.card_prediction_content_title).toUpperCase());

		mTextViewCardPredictionContent = (TextView) findViewById(R.id.card_prediction_content);

		// ******************* AD *******************
		mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(getString(R.string.ad_unit_id));
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad_layout);
		layout.addView(mAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Starts the search with the first ordering; the outcome arrives through executeBusiness.
		executeTask(String.format(FirebasePath.GET_CARD_PREDICTION, mCards[0]));

	}

	@Override
	protected void handleShareFacebook() {
		Common.trackEvent(this, "Button Click", " Button Share Card Prediction Content ", "", 0L);
		String newLine = "\r\n";
		String tab = "\t";
		// Shared text is the activity title, a dash and the heading, then CRLF and a tab before
		// the prediction text as currently shown.
		String content = getString(R.string.card_prediction_activity_title) + " - " + mTextViewCardPredictionTitle.getText().toString();
		content += newLine;
		content += tab;
		content += mTextViewCardPredictionContent.getText().toString();
		setStatus(content, getString(R.string.name), getString(R.string.caption), getString(R.string.description), getString(R.string.link), getString(R.string.picture));
		performPublish(FacebookShareableActivity.PendingAction.SHARE_DAILY_HORO);
	}

	@Override
	protected int getScreenResourceId() {
		return R.string.ga_main_card_predition_activity;
	}

	@Override
	protected void executeBusiness(DataSnapshot dataSnapshot) {
		// A null snapshot and one with no value are both treated as no content for this ordering.
		if(dataSnapshot != null && dataSnapshot.exists())
		{
			final String content = String.valueOf(dataSnapshot.getValue());
			// View changes are posted with runOnUiThread so they run on the UI thread whichever
			// thread delivers the result.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mTextViewCardPredictionContent.setText(Html.fromHtml(content));
					hideLoading(false);
				}
			});
		} else {
			// Requests the next ordering until the last index is reached. With mRetry at 4 it
			// becomes 5 and CBA is tried; if that is empty too, 5 is not below 5, so loading ends
			// with hideLoading(true) after six requests in all.
			if(mRetry < mCards.length - 1) {
				mRetry++;
				executeTask(String.format(FirebasePath.GET_CARD_PREDICTION, mCards[mRetry]));
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoading(true);
					}
				});
			}
		}
	}

}
