package elvotec.horoscope.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import elvotec.horoscope.fragment.ShareFacebookInterface;
import elvotec.horoscope.fragment.adapter.HoroPredictionPagerAdapter;
import elvotec.horoscope.fragment.object.ZodiacObjectTitle;

import vn.elvotec.horoscope.R;

/**
 * One sign's description, a page for each gender. Up goes to MainActivity, its parent in the
 * manifest.
 */
public class HoroscopePredictionActivity extends FacebookShareableActivity implements ShareFacebookInterface {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_horoscope_prediction);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Zero-based, as in the grid; the adapter takes the one-based zodiac id.
		int position = getIntent().getIntExtra("position", 0);
		setTitle(new ZodiacObjectTitle(this).getZodiacName(position));
		HoroPredictionPagerAdapter adapter = new HoroPredictionPagerAdapter(getSupportFragmentManager(),
				getApplicationContext(), this);
		adapter.setSelectedZodiac(position + 1);
		((ViewPager) findViewById(R.id.horo_prediction_viewpager)).setAdapter(adapter);
	}

	@Override
	public void shareTodayHoroscope(String content) {
		setStatus(content, getString(R.string.name), getString(R.string.caption), getString(R.string.description),
				getString(R.string.link), getString(R.string.picture));
		performPublish(PendingAction.SHARE_DAILY_HORO);
	}
}
