/*
 * Maps the seven screen indexes to fragment layout resources. The daily horoscope and horoscope
 * prediction screens share the grid view layout.
 */
package elvotec.horoscope.ulti;

import elvotec.horoscope.exception.LayoutNotFoundException;

import vn.elvotec.horoscope.R;

public class Layouts {
	public static final int INDEX_DAILY_HORO = 0;
	public static final int INDEX_FENG_SHUI = 1;
	public static final int INDEX_CARD_PREDICTION = 2;
	public static final int INDEX_DREAM_EXPLAINATION = 3;
	public static final int INDEX_HORO_PREDICTION = 4;
	public static final int INDEX_MYSTERY_NUMBER = 5;
	public static final int INDEX_DOB_PREDICTION = 6;
	
	/**
	 * Sized 7 to hold indexes 0 through 6. The constructor fills every slot.
	 */
	public  int[] LAYOUTS = new int[7]; 
	
	public Layouts() {
		LAYOUTS[INDEX_DAILY_HORO] = R.layout.fragment_gridview;
		LAYOUTS[INDEX_DOB_PREDICTION] = R.layout.fragment_dob_prediction;
		LAYOUTS[INDEX_CARD_PREDICTION] = R.layout.fragment_card_prediction;
		LAYOUTS[INDEX_DREAM_EXPLAINATION] = R.layout.fragment_dream_explaination;
		LAYOUTS[INDEX_HORO_PREDICTION] = R.layout.fragment_gridview;
		LAYOUTS[INDEX_MYSTERY_NUMBER] = R.layout.fragment_spirit_number;
		LAYOUTS[INDEX_FENG_SHUI] = R.layout.fragment_fengshui;
	}
	
	/**
	 * An index below 0 or above 6 throws LayoutNotFoundException. The index note is added only
	 * when the array exception has a message; otherwise null is passed on.
	 */
	public int getLayout(int index) throws LayoutNotFoundException{
		try{
			return LAYOUTS[index];
		}catch(IndexOutOfBoundsException e){
			String message = e.getMessage();
			if(message != null){
				message+="<br/>";
				message+="Layout Not Found for index : " + index;
			}
			throw new LayoutNotFoundException(message);
		}
	}
}
