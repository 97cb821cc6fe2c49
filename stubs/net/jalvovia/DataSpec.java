package net.jalvovia;

/** Stand-in for the media library's data spec (the resource a load reads); callers only pass it on. */
public final class DataSpec {
}
