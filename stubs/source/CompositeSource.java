package source;

/** Stand-in for the media library's source made of child sources, each known by an id of type T. */
public abstract class CompositeSource<T> {
}
