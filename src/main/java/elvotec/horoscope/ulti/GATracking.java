/*
 * Creates a Google Analytics tracker for the tracking ID stored in string resources.
 */
package elvotec.horoscope.ulti;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import vn.elvotec.horoscope.R;

@SuppressLint("UseSparseArrays")
public class GATracking {

	private Context mContext = null;

	public GATracking(Context context) {
		mContext = context;
	}

	public GATracking() {
	}

	/**
	 * Returns null when built with the no-argument constructor. Otherwise each call asks
	 * newTracker for a tracker rather than reusing one.
	 */
	public Tracker getTracker(){
		if(mContext == null)
			return null;
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);
		return analytics.newTracker(mContext.getString(R.string.ga_trackingId));
	}
	
	
}
