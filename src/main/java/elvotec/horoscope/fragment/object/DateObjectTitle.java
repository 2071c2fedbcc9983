/*
 * Builds labels for a run of consecutive days that ends today, where the last index is today:
 * getTitle turns an index into a count of days back, and getDateFormat turns that count into a
 * label.
 */
package elvotec.horoscope.fragment.object;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import vn.elvotec.horoscope.R;

public class DateObjectTitle {

	private Context mContext = null;
	private Integer mCount = 0;

	public DateObjectTitle(Context context, int count) {
		this.mContext = context;
		this.mCount = count;
	}

	public String getTitle(Integer index) {
		// With a count of 7, index 6 gives 0 (today), index 5 gives 1 (yesterday) and index 0
		// gives 6 days back.
		int numberOfPreviousDays = Math.abs((index + 1) - mCount);
		return getDateFormat(numberOfPreviousDays);
	}

	public Integer getCount() {
		return mCount;
	}

	private String getDateFormat(int numberOfPreviousDay) {
		String dateResult;
		if (numberOfPreviousDay == 0) {
			dateResult = mContext.getResources().getString(
					R.string.date_format_today);
		} else if (numberOfPreviousDay == 1) {
			dateResult = mContext.getResources().getString(
					R.string.date_format_yesterday);
		} else {
			DateFormat df = new SimpleDateFormat("dd-MM");
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, 0 - numberOfPreviousDay);
			dateResult = df.format(cal.getTime());
		}
		return dateResult;
	}

}
