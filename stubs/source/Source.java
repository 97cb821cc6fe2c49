package source;

/** Stand-in for the media library's media source: only its period id. */
public interface Source {
    /** Identifies a period by the object it wraps. */
    final class PeriodId {
        public final Object periodUid;

        public PeriodId(Object periodUid) {
            this.periodUid = periodUid;
        }
    }
}
