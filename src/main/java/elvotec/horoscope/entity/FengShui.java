package elvotec.horoscope.entity;

/**
 * A feng shui entry at horoscope/fengshui/{id}; image is the name of its stored picture.
 */
public class FengShui {
	private String name;
	private String summary;
	private String description;
	private String image;

	public String getName() {
		return name;
	}

	public String getSummary() {
		return summary;
	}

	public String getDescription() {
		return description;
	}

	public String getImage() {
		return image;
	}
}
