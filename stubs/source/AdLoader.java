package source;

/** Stand-in for the media library's ad loader: only its factory type. */
public interface AdLoader {
    interface Factory {
    }
}
