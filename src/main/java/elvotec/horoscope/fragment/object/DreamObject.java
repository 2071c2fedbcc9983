/*
 * Holds one entry's title and integer id; both stay null until set through the two-argument
 * constructor or the setters.
 */
package elvotec.horoscope.fragment.object;

public class DreamObject {
	
	private String mTitle = null;
	
	private Integer mId = null;
	
	public DreamObject()
	{}
	
	public DreamObject(String title, Integer id)
	{
		setTitle(title);
		setId(id);
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public Integer getId() {
		return mId;
	}

	public void setId(Integer mId) {
		this.mId = mId;
	}

}
