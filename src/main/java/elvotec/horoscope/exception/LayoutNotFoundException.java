/*
 * Checked HoroException subtype whose message is passed straight to the parent.
 */
package elvotec.horoscope.exception;

public class LayoutNotFoundException extends HoroException {

	private static final long serialVersionUID = 1L;
	
	public LayoutNotFoundException(String message)
	{
		super(message);
	}
}
