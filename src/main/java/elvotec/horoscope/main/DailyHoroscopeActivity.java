/*
 * Shows one zodiac sign's daily horoscope: the position extra picks the sign for the images,
 * headings and pager adapter, and action-bar tabs built from the gender titles choose the gender
 * the adapter shows. The activity passes itself to the adapter and implements shareTodayHoroscope,
 * which feeds the inherited Facebook publish flow. A banner ad follows the activity's resume,
 * pause and destroy. An interstitial loaded in onCreate is shown on destroy only when a cached
 * flag says it has not been shown recently.
 */
package elvotec.horoscope.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvotec.horoscope.fragment.ShareFacebookInterface;
import elvotec.horoscope.fragment.adapter.DetailDailyHoroPagerAdapter;
import elvotec.horoscope.fragment.object.GenderObjectTitle;
import elvotec.horoscope.fragment.object.ZodiacObjectTitle;
import elvotec.horoscope.ulti.Cache;
import elvotec.horoscope.ulti.CacheKey;
import elvotec.horoscope.ulti.Common;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONException;
import org.json.JSONObject;

import vn.elvotec.horoscope.R;

@SuppressLint("InlinedApi") public class DailyHoroscopeActivity extends FacebookShareableActivity implements ActionBar.TabListener, ShareFacebookInterface {

    private DetailDailyHoroPagerAdapter mPagerAdapter;
    private ViewPager mPager;

	private AdView mAdView;
	private InterstitialAd interstitial;
	/**
	 * Used only to keep the interstitial shown-flag across instances.
	 */
	private Cache mCache = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.trackScreenView(this, getString(R.string.ga_main_daily_horo_activity));
		mCache = Cache.getCacheInstance(this, CacheKey.CACHE_INSTANCE_NAME);

		setContentView(R.layout.activity_daily_horocope);
		// Zero-based sign index, used directly for images and titles; a missing extra means 0.
		int position = getIntent().getIntExtra("position", 0);

        ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        mPager = (ViewPager) findViewById(R.id.detail_horo_viewpager);
        mPagerAdapter = new DetailDailyHoroPagerAdapter(this.getSupportFragmentManager(), getApplicationContext(), this);
        // The adapter takes a one-based id, so position 0 becomes zodiac 1.
        int zodiacId = position + 1;
        mPagerAdapter.setSelectedZodiac(zodiacId);
        mPager.setAdapter(mPagerAdapter);
        mPager.setCurrentItem(4);

        // Tabs come after the adapter is created because adding the first tab selects it, which
        // calls onTabSelected and so uses mPagerAdapter.
        addGenderTabs();

		// Both image views show the same sign picture, chosen by the zero-based position.
		int image = Common.IMG_ZODAC_SIGNS[position];
		ImageView imageViewZodiacSign1 = (ImageView) findViewById(R.id.imageViewDetailHoro1);
		ImageView imageViewZodiacSign2 = (ImageView) findViewById(R.id.imageViewDetailHoro2);
		imageViewZodiacSign1.setImageResource(image);
		imageViewZodiacSign2.setImageResource(image);

		// Reads the static lists that ZodiacObjectTitle fills on first use; position is their
		// index.
		ZodiacObjectTitle zodiacObj = new ZodiacObjectTitle(getApplicationContext());
		TextView textViewZodiacTitle   = (TextView) findViewById(R.id.detail_horo_title);
		TextView textViewZodiacDOB     = (TextView) findViewById(R.id.detail_horo_dob);
		textViewZodiacTitle.setText(zodiacObj.getZodiacNameWithPrefix(position).toUpperCase());
		textViewZodiacDOB.setText(zodiacObj.getZodiacDOBWithPrefix(position).toUpperCase());

		// ******************* AD *******************
		mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(getString(R.string.ad_unit_id));
		LinearLayout layout = (LinearLayout)findViewById(R.id.ad_layout);
		layout.addView(mAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		AdRequest interstitialAdRequest = new AdRequest.Builder().build();
		interstitial.loadAd(interstitialAdRequest);
	}

	/**
	 * Shows the interstitial only once it has finished loading; otherwise it does nothing.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

    private void addGenderTabs() {
		final ActionBar actionBar = getSupportActionBar();
        GenderObjectTitle tabTitles = new GenderObjectTitle(this);
		// One tab per gender title, so a tab's position equals its title's index.
		for (int i = 0; i < tabTitles.getCount(); i++) {
			actionBar.addTab(actionBar.newTab().setText(tabTitles.getTitle(i)).setTabListener(this));
		}
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			case android.R.id.home:
				// This is called when the Home (Up) button is pressed
				// in the Action Bar.
				Intent upIntent = new Intent(this, MainActivity.class);
				if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
					// This activity is not part of the application's task,
					// so create a new task with the parent activity.
					TaskStackBuilder.from(this).addNextIntent(upIntent).startActivities();
					finish();
				} else {
					// This activity is part of the parent's task, so simply
					// navigate up to the parent activity in the current task
					// instead of creating a new task.
					NavUtils.navigateUpTo(this, upIntent);
				}
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // The tab position is handed to the adapter as the gender, and notifyDataSetChanged makes
        // the pager ask the adapter for its pages again.
        mPagerAdapter.setSelectedGender(tab.getPosition());
        mPagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {}

	@Override
	public void shareTodayHoroscope(String content) {
		// Only the content comes from the caller; the other status fields are fixed resource
		// strings.
		setStatus(content, getString(R.string.name), getString(R.string.caption), getString(R.string.description), getString(R.string.link), getString(R.string.picture));
		performPublish(PendingAction.SHARE_DAILY_HORO);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onPause() {
		// The banner is paused before the superclass pause, as it is destroyed before the
		// superclass destroy below.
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

		// show the interstitial at most once per cache period (15 minutes)
		JSONObject obj = mCache.getCache(CacheKey.CACHE_KEY_ALREADY_INTERSTITIAL_AD_SHOW);
		String key = "showed";
		try {
			// A missing entry or a false flag leads to showing; if the stored object lacks the
			// key, getBoolean throws JSONException, which is caught, so nothing is shown or
			// stored.
			if(obj == null || !obj.getBoolean(key)) {
				displayInterstitial();
				JSONObject saveObj = new JSONObject();
				// Stores the flag with the interstitial timeout so later destroys skip the ad
				// while the entry stays cached.
				saveObj.put(key, true);
				mCache.setCache(CacheKey.CACHE_KEY_ALREADY_INTERSTITIAL_AD_SHOW, saveObj, CacheKey.TIMOUT_INTERSTITIAL_AD);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

}
