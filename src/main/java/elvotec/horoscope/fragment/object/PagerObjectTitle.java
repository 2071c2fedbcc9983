/*
 * Serves pager titles from the function_titles string array, cached in a static list shared by
 * every instance.
 */
package elvotec.horoscope.fragment.object;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.elvotec.horoscope.R;

/**
 * Get Tab List Title From Resources
 */
public class PagerObjectTitle {

	private static List<String> TITLES = new ArrayList<String>();

	public PagerObjectTitle(Context context)
	{
		// Loads only while the list is empty, so later instances reuse it instead of appending
		// duplicates.
		if(TITLES == null || TITLES.size() == 0)
		{
			String[] functionTitles = context.getResources().getStringArray(R.array.function_titles);
			TITLES.addAll(Arrays.asList(functionTitles));
		}
	}

	public String getTitle(Integer index)
	{
		return TITLES.get(index);
	}

	public Integer getCount()
	{
		return TITLES.size();
	}

}
