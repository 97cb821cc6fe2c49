/*
 * Checks how AdPlaybackState and its AdGroup read ad groups and ad states. The group helper builds
 * a group with the given count and states, plus empty URI and duration arrays of the same length.
 * The tests cover removed groups, choosing the next ad, the unplayed-ads check, the constructor's
 * length check and the default period id.
 */
package ads;

import static org.junit.Assert.*;

import android.net.Uri;
import ads.AdPlaybackState.AdGroup;
import org.junit.Test;
import source.Source.PeriodId;

public class AdPlaybackStateTest {
    private static AdGroup group(int count, boolean serverSide, int... states) {
        // The URI and duration arrays match the number of states, which keeps the constructor from
        // throwing as it does in groupNeedsOneUriPerState.
        return new AdGroup(0, count, states, new Uri[states.length], new long[states.length], 0, serverSide);
    }

    @Test
    public void removedGroupsReadAsEmptyGroups() {
        AdGroup last = group(1, false, 0);
        // The last argument, 2, makes the first two group indices read as removed. The given array
        // then serves indices 2 and 3, so index 3 minus 2 picks last.
        AdPlaybackState state = new AdPlaybackState("id", new AdGroup[] {group(1, false, 0), last}, 0, 0, 2);
        assertSame(AdPlaybackState.EMPTY_AD_GROUP, state.getAdGroup(1));
        assertSame(last, state.getAdGroup(3));
        // Index 0 is also below the removed count, so it reads as the empty group, which has no
        // unplayed ads.
        assertFalse(state.getAdGroup(0).hasUnplayedAds());
        // Equality compares groups by value: freshly built groups with the same arguments make an
        // equal state.
        assertEquals(new AdPlaybackState("id", new AdGroup[] {group(1, false, 0), group(1, false, 0)}, 0, 0, 2), state);
    }

    @Test
    public void nextAdSkipsPlayedAdsUnlessServerSideInserted() {
        // With states {2, 0} and a start of -1, the ad in state 2 is skipped and index 1 is
        // returned. With all ads skipped, as on the next line, the result is the state count, 2.
        assertEquals(1, group(2, false, 2, 0).getNextAdIndexToPlay(-1));
        assertEquals(2, group(2, false, 2, 2).getNextAdIndexToPlay(-1));
        // In a server-side inserted group nothing is skipped, so the first index, 0, comes back.
        assertEquals(0, group(2, true, 2, 2).getNextAdIndexToPlay(-1));
    }

    @Test
    public void unplayedAdsAreAvailableOrUnsetWithinCount() {
        // A count of -1 with no states still counts as having unplayed ads.
        assertTrue(group(-1, false).hasUnplayedAds());
        assertTrue(group(2, false, 3, 1).hasUnplayedAds());
        // With count 1, only index 0 (state 3) is inside the count. The state-1 ad that made the
        // line above true is out of range.
        assertFalse(group(1, false, 3, 1).hasUnplayedAds());
    }

    @Test(expected = IllegalArgumentException.class)
    public void groupNeedsOneUriPerState() {
        // One state but zero URIs must be refused.
        new AdGroup(0, 1, new int[1], new Uri[0], new long[1], 0, false);
    }

    @Test
    public void defaultIdEqualsNoOtherPeriod() {
        // DEFAULT_ID must differ from a PeriodId built around any other object.
        assertNotEquals(AdsMediaSourceFactory.DEFAULT_ID, new PeriodId(new Object()));
    }
}
