/*
 * Exception for a failed HTTP load; every constructor passes its error code through remapErrorCode
 * before it reaches LoadException. fromIoException turns a plain IOException into the matching
 * subtype and code.
 */
package net.jalvovia;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

import util.Strings;

/** Exception for an HTTP load that carries an error code. */
public class HttpDataException extends LoadException {

  	public HttpDataException(DataSpec dataSpec,
		    int errorCode,
		    int reason) {
    	super(remapErrorCode(errorCode, reason));
  	}

  	public HttpDataException(IOException cause,
		    DataSpec dataSpec,
		    int errorCode,
		    int reason) {
    	super(cause, remapErrorCode(errorCode, reason));
  	}

  	public HttpDataException(
      	String message,
      	DataSpec dataSpec,
        int errorCode,
        int reason) {
    	super(message, remapErrorCode(errorCode, reason));
	}

  	public HttpDataException(
        String message,
        IOException cause,
        DataSpec dataSpec,
        int errorCode,
        int reason) {
    	super(message, cause, remapErrorCode(errorCode, reason));
	}

  	public static int remapErrorCode(
      	int errorCode,
      	int reason) {
    	// Code 2000 with reason 1 is reported as 2001.
    	return errorCode == 2000
            && reason == 1
        	? 2001
        	: errorCode;
  	}

	public static HttpDataException fromIoException(IOException e, DataSpec dataSpec, int type) {
		int errorCode;
		String message = e.getMessage();
		// SocketTimeoutException is a subclass of InterruptedIOException, so it must be tested
		// first, or timeouts would get 1004 instead of 2002.
		if (e instanceof SocketTimeoutException) {
			errorCode = 2002;
		} else if (e instanceof InterruptedIOException) {
			errorCode = 1004;
		} else if (message != null && Strings.toLowerCase(message).matches("cleartext.*not permitted.*")) {
			errorCode = 2007;
		} else {
		errorCode = 2001;
		}
		// Code 2007 yields a CleartextNotPermittedException, which sets its own code and reason,
		// so type matters only for the other codes.
		return errorCode == 2007
			? new CleartextNotPermittedException(e, dataSpec) : new HttpDataException(e, dataSpec, errorCode, type);
	}
}
