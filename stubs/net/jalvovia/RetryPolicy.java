package net.jalvovia;

/** Stand-in for the media library's load error handling policy. */
public interface RetryPolicy {
    RetryAction onLoadError(RetryContext context, LoadErrorInfo errorInfo);

    int getMinimumLoadableRetryCount(int dataType);

    long getRetryDelayMsec(LoadErrorInfo loadErrorInfo);
}
