/*
 * Holds one dream entry as three read-only texts: its name, a short summary and the full
 * description.
 */
package elvotec.horoscope.entity;

/**
 * A dream at horoscope/dream_prediction/{id}.
 */
public class Dream {
	private String name;
	private String summary;
	private String description;

	public String getName() {
		return name;
	}

	public String getSummary() {
		return summary;
	}

	public String getDescription() {
		return description;
	}
}
