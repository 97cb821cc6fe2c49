package net.jalvovia;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** Exception carrying an HTTP response code and the response headers. */
public final class InvalidResponseCodeException extends HttpDataException {

  /** The HTTP status code. */
  public final int responseCode;

  /** The response headers. */
  public final Map<String, List<String>> headerFields;

  /**
   * @param responseCode The HTTP status code.
   * @param responseMessage The HTTP response message.
   * @param cause The cause of the exception, as described by {@link #getCause()}.
   * @param headerFields The response headers.
   * @param dataSpec The {@link DataSpec} specifying the resource.
   * @param responseBody The response body.
   */
  public InvalidResponseCodeException(int responseCode,  String responseMessage, IOException cause, Map<String,List<String>> headerFields, DataSpec dataSpec, byte[] responseBody) {
    // Always reports code 2004 and reason 1, whatever the status. responseMessage and responseBody
    // are not stored.
    super("Response code: " + responseCode,  cause, dataSpec, 2004, 1);
    this.responseCode = responseCode;
    // The header map is kept by reference as passed.
    this.headerFields = headerFields;
  }
}
