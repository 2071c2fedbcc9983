/*
 * Checked exception that keeps its own message field and returns it from getMessage; the no-arg
 * constructor yields an empty message.
 */
package elvotec.horoscope.exception;

public class HoroException extends Exception {

	private static final long serialVersionUID = 1L;
	
	private String message = "";
	
	public HoroException()
	{
		
	}
	
	public HoroException(String message)
	{
		super();
		this.message = message;
	}
	
	@Override
    public String getMessage() {
        return this.message;
    }
}
