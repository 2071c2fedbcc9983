/*
 * Serves zodiac names, birth-date ranges and three prefix strings from resources, each cached in
 * static fields shared by every instance; the first constructor call with a Context fills them and
 * the getters read them.
 */
package elvotec.horoscope.fragment.object;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.elvotec.horoscope.R;

/**
 * Get Zodiac Names, Birth Date Ranges And Prefixes From Resources
 */
public class ZodiacObjectTitle {

	private static List<String> ZODIACS = new ArrayList<String>();
	private static List<String> DOBS = new ArrayList<String>();
	private static String PREFIX_MANG = "";
	private static String PREFIX_DOB = "";
	private static String PREFIX_TODAY = "";

	public ZodiacObjectTitle(Context context)
	{
		// Each cache is filled on its own and only while empty, so repeated construction neither
		// reloads nor duplicates entries.
		if(ZODIACS == null || ZODIACS.size() == 0)
		{
			String[] functionTitles = context.getResources().getStringArray(R.array.zodiac_names);
			ZODIACS.addAll(Arrays.asList(functionTitles));
		}
		if(DOBS == null || DOBS.size() == 0)
		{
			String[] dobs = context.getResources().getStringArray(R.array.zodiac_dobs);
			DOBS.addAll(Arrays.asList(dobs));
		}
		if(PREFIX_MANG.length() == 0)
			PREFIX_MANG = context.getResources().getString(R.string.prefix_mang);
		if(PREFIX_DOB.length() == 0)
			PREFIX_DOB = context.getResources().getString(R.string.prefix_dob);
		if(PREFIX_TODAY.length() == 0)
			PREFIX_TODAY = context.getResources().getString(R.string.prefix_todayis);
	}

	public String getZodiacName(Integer index)
	{
		return ZODIACS.get(index);
	}
	public String getZodiacNameWithPrefix(Integer index)
	{
		// Joins prefix and name with a single space.
		return PREFIX_MANG + " " + ZODIACS.get(index);
	}

	public String getZodiacDOB(Integer index)
	{
		// Uses the same index as the names, though getCount reports only the name list's size.
		return DOBS.get(index);
	}
	public String getZodiacDOBWithPrefix(Integer index)
	{
		return PREFIX_DOB + " " + DOBS.get(index);
	}

	public String getPrefixToday()
	{
		return PREFIX_TODAY;
	}

	public Integer getCount()
	{
		return ZODIACS.size();
	}

}
