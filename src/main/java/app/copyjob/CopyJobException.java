package app.copyjob;

/**
 * This exception is thrown when a CopyJob object finds a meaningful error in
 * its structure. Example: reach the limit of available sources / destinations
 * 
 */
public final class  CopyJobException extends Exception {
	/**
	 * Default constructor
	 */
	public    CopyJobException() {
		super();
	}
	
	/**
	 * Set personalized error message
	 * @param message error message
	 */
	public    CopyJobException(String message) {
		super(message);
	}
}
