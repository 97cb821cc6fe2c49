package net.jalvovia;

import java.io.IOException;

/** Thrown when an attempt is made to open a connection using cleartext. */
    
public final class CleartextNotPermittedException extends HttpDataException {

  public CleartextNotPermittedException(
      IOException cause,DataSpec dataSpec) {
    // Always reports code 2007 with reason 1, and passes the dataSpec on to the superclass.
    super(
        "Cleartext HTTP traffic not permitted. See https://exoplayer.dev/issues/cleartext-not-permitted", 
        cause, dataSpec, 2007, 1);
  }
}
