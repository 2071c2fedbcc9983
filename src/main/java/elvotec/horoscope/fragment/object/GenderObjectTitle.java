/*
 * Serves gender tab titles from the gender_titles string array, cached in a static list shared by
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
public class GenderObjectTitle {

	private static List<String> GENDERS = new ArrayList<String>();

	public GenderObjectTitle(Context context)
	{
		// Loads only while the list is empty, so later instances reuse it instead of appending
		// duplicates.
		if(GENDERS == null || GENDERS.size() == 0)
		{
			String[] functionTitles = context.getResources().getStringArray(R.array.gender_titles);
			GENDERS.addAll(Arrays.asList(functionTitles));
		}
	}

	public String getTitle(Integer index)
	{
		return GENDERS.get(index);
	}

	public Integer getCount()
	{
		return GENDERS.size();
	}

}
