/*
 * Extends CompositeSource keyed by Source.PeriodId, offering a shared DEFAULT_ID and an empty
 * AdLoader.Factory inner class.
 */
package ads;

import source.AdLoader;
import source.CompositeSource;
import source.Source;

public final class AdsMediaSourceFactory extends CompositeSource<Source.PeriodId> {
    public static final Source.PeriodId DEFAULT_ID = new Source.PeriodId(new Object());

    public final class AdsLoaderFactory implements AdLoader.Factory {}
}
