package elvotec.horoscope.entity;

/**
 * One section of a daily horoscope: its text and its point out of 5.
 */
public class DailyHoroscope {
	private String description;
	private double point;

	public String getDescription() {
		return description;
	}

	public double getPoint() {
		return point;
	}
}
