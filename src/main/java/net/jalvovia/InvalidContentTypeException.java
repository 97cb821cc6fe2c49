package net.jalvovia;

/**  Thrown when the content type is invalid. */
public final class InvalidContentTypeException extends HttpDataException {
	
  	/**
  	 * Always reports code 2003 with reason 1, and the message embeds the content type as given.
  	 */
  	public InvalidContentTypeException(String contentType, DataSpec dataSpec) {
    	super("Invalid content type: " + contentType, dataSpec, 2003, 1);
	}
}
