/*
 * Decides how a failed load is handled. onLoadError offers a fallback only for selected HTTP
 * response codes, preferring the track type over the location type as far as the RetryContext
 * allows. getRetryDelayMsec gives the wait before a retry, growing one second per error up to five
 * seconds, or a fixed negative value for exception types it treats as unrecoverable.
 */
package net.jalvovia;

import media.NonRetryableException;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * {@link RetryPolicy} that falls back on selected HTTP response codes and otherwise retries with a
 * growing delay.
 */
public class DefaultRetryPolicy implements RetryPolicy {

  private static final int DEFAULT_FALLBACK_TYPE_TRACK = 1;
  private static final int DEFAULT_FALLBACK_TYPE_LOCATION = 2;
  private static final int DEFAULT_FALLBACK_DELAY_MS_TRACK = 300000;
  private static final int DEFAULT_FALLBACK_DELAY_MS_LOCATION = 60000;
  private static final int DEFAULT_LOAD_ERROR_RETRY_DELAY_MS = 1000;
  private static final int DEFAULT_LOAD_ERROR_RETRY_MAX_DELAY_MS = 5000;

  @Override
  public RetryAction onLoadError(RetryContext context, LoadErrorInfo errorInfo) {
    IOException exception = errorInfo.exception;
    boolean isRetryableResponseCodeException =
        exception instanceof InvalidResponseCodeException
            && (((InvalidResponseCodeException) exception).responseCode == 403
                || ((InvalidResponseCodeException) exception).responseCode == 404
                || ((InvalidResponseCodeException) exception).responseCode == 410
                || ((InvalidResponseCodeException) exception).responseCode
                    == 416
                || ((InvalidResponseCodeException) exception).responseCode
                    == 500
                || ((InvalidResponseCodeException) exception).responseCode
                    == 503 );

    // Any other exception type, or a response code outside 403, 404, 410, 416, 500 and 503,
    // returns null without consulting the context.
    if (!isRetryableResponseCodeException) {
      return null;
    }

    // The track fallback wins whenever the context allows it. Location is tried only after track
    // is refused, and null is returned if neither is allowed.
    if (context.isAllowed(DEFAULT_FALLBACK_TYPE_TRACK)) {
      return new RetryAction(DEFAULT_FALLBACK_TYPE_TRACK, DEFAULT_FALLBACK_DELAY_MS_TRACK);
    }
    if (context.isAllowed(DEFAULT_FALLBACK_TYPE_LOCATION)) {
      return new RetryAction(DEFAULT_FALLBACK_TYPE_LOCATION, DEFAULT_FALLBACK_DELAY_MS_LOCATION);
    }
    return null;
  }

  @Override
  public int getMinimumLoadableRetryCount(int dataType) {
    // Data type 7 asks for at least six retries, and every other type asks for three.
    return dataType == 7 ? 6 : 3;
  }

  @Override
  public long getRetryDelayMsec(LoadErrorInfo loadErrorInfo) {
    IOException exception = loadErrorInfo.exception;
    boolean isUnrecoverableError = exception instanceof NonRetryableException
            || exception instanceof FileNotFoundException
            || exception instanceof CleartextNotPermittedException
            || exception instanceof Loader.HttpFailure;
    // For other errors the delay is (errorCount - 1) * 1000 ms, capped at 5000. The first error
    // gives 0 ms, the third 2000 ms, and the sixth or any later one 5000 ms.
    return isUnrecoverableError
        ? -9223372036854775807L: Math.min((loadErrorInfo.errorCount - 1) * DEFAULT_LOAD_ERROR_RETRY_DELAY_MS,
            DEFAULT_LOAD_ERROR_RETRY_MAX_DELAY_MS);
  }
}
