/*
 * A plain holder of four read-only texts that make up one number's reading: summary, pros, cons
 * and advice.
 */
package elvotec.horoscope.entity;

/**
 * A number's reading at horoscope/spirit_number/{number}_{type}.
 */
public class SpiritNumber {
	private String summary;
	private String pros;
	private String cons;
	private String advice;

	public String getSummary() {
		return summary;
	}

	public String getPros() {
		return pros;
	}

	public String getCons() {
		return cons;
	}

	public String getAdvice() {
		return advice;
	}
}
