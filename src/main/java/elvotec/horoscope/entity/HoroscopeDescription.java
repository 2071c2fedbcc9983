package elvotec.horoscope.entity;

/**
 * A sign's description for one gender at horoscope/zodiacsigns_description.
 */
public class HoroscopeDescription {
	private String summary;
	private String description;

	public String getSummary() {
		return summary;
	}

	public String getDescription() {
		return description;
	}
}
