/*
 * Holds ad playback state: AdPlaybackState lists the ad groups still stored plus a count of
 * leading groups that were removed, and each AdGroup holds per-ad states, URIs and durations for
 * one group. Callers look groups up through getAdGroup, which maps overall indices past the
 * removed prefix and returns the shared EMPTY_AD_GROUP for removed ones. AdGroup works out which
 * ad to play next and whether any ad is still unplayed, treating state codes 0 and 1 as playable.
 * Both types compare and hash by all their fields, including array contents.
 */
package ads;

import android.net.Uri;

import util.Checks;
import util.Equality;

import java.util.Arrays;

/** 关于广告的播放状态 */
public final class AdPlaybackState {
    /**
     * Baseline with no groups and nothing removed, so its adGroupCount is 0 and getAdGroup throws
     * for any index.
     */
    public static final AdPlaybackState NONE = new AdPlaybackState(null, new AdGroup[0], 0L, -9223372036854775807L, 0);

    public static final AdGroup EMPTY_AD_GROUP;
    static {
        // The template has count -1; the block rebuilds it with count 0, so hasUnplayedAds on
        // EMPTY_AD_GROUP returns false instead of true.
        AdGroup group = new AdGroup(/* timeUs= */ 0, -1, new int[0], new Uri[0], new long[0], 0L, /* isServerSideInserted= */ false);
        int[] states = group.states;
        int count = states.length;
        // With count 0, each copyOf makes a new empty array and each fill covers the empty range
        // 0..0, so the result has zero-length states, durations and URIs.
        int[] newStates = Arrays.copyOf(states, Math.max(0, count));
        Arrays.fill(newStates, count, Math.max(0, count), 0);
        long[] durationsUs = group.durationsUs;
        int durationsUsCount = durationsUs.length;
        long[] newDurationsUs = Arrays.copyOf(durationsUs, Math.max(0, durationsUsCount));
        Arrays.fill(newDurationsUs, durationsUsCount, Math.max(0, durationsUsCount), -9223372036854775807L);
        Uri[] uris = Arrays.copyOf(group.uris, 0);
        // Keeps timeUs 0, contentDurationUs 0 and the non-server-side flag from the template.
        EMPTY_AD_GROUP = new AdGroup(group.timeUs, 0, newStates, uris, newDurationsUs, group.contentDurationUs, group.isServerSideInserted);
    }

    /** The ads identifier. */
    public final Object adsId;
    /** The number of ad groups. */
    public final int adGroupCount;
    /** The ad resume position, in microseconds. */
    public final long adResumePositionUs;
    /** The content duration, in microseconds. */
    public final long contentDurationUs;
    /** The number of ad groups that have been removed. */
    public final int removedAdGroupCount;

    /**
     * Only the groups not removed; element k is overall group k + removedAdGroupCount.
     */
    public final AdGroup[] adGroups;

    /** 创建新的广播播放状态
     *
     * @param adsId The ads identifier.
     * @param adGroups The ad groups that have not been removed.
     * @param adResumePositionUs The ad resume position, in microseconds.
     * @param contentDurationUs The content duration, in microseconds.
     * @param removedAdGroupCount The number of ad groups that have been removed. */
    public AdPlaybackState(Object adsId, AdGroup[] adGroups, long adResumePositionUs, long contentDurationUs, int removedAdGroupCount) {
        this.adsId = adsId;
        this.adResumePositionUs = adResumePositionUs;
        this.contentDurationUs = contentDurationUs;
        this.removedAdGroupCount = removedAdGroupCount;
        this.adGroups = adGroups;
        // Counts removed groups too: 3 stored plus 2 removed gives 5.
        this.adGroupCount = adGroups.length + removedAdGroupCount;
    }

    /** 返回索引指定组的 {@link AdGroup} */
    public AdGroup getAdGroup(int index) {
        // Example with removedAdGroupCount 2 and three stored groups: index 1 yields
        // EMPTY_AD_GROUP, index 3 yields adGroups[1], and index 5 or more throws
        // ArrayIndexOutOfBoundsException.
        return index < removedAdGroupCount ? EMPTY_AD_GROUP : adGroups[index - removedAdGroupCount];
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AdPlaybackState.class != obj.getClass()) {
            return false;
        }
        AdPlaybackState other = (AdPlaybackState) obj;
        // adsId may be null on either side; the group arrays are compared element by element
        // through AdGroup.equals.
        return Equality.areEqual(adsId, other.adsId)
                && adGroupCount == other.adGroupCount
                && adResumePositionUs == other.adResumePositionUs
                && contentDurationUs == other.contentDurationUs
                && removedAdGroupCount == other.removedAdGroupCount
                && Arrays.equals(adGroups, other.adGroups);
    }

    @Override
    public int hashCode() {
        int result = adGroupCount;
        result = 31 * result + (adsId == null ? 0 : adsId.hashCode());
        // The casts keep only the low 32 bits of each long; equal states still hash equally
        // because equals compares the full values.
        result = 31 * result + (int) adResumePositionUs;
        result = 31 * result + (int) contentDurationUs;
        result = 31 * result + removedAdGroupCount;
        result = 31 * result + Arrays.hashCode(adGroups);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder adGroupsString = new StringBuilder();
        adGroupsString.append("AdPlaybackState(");
        adGroupsString.append("adsId=").append(adsId);
        adGroupsString.append(", adResumePositionUs=").append(adResumePositionUs);
        adGroupsString.append(", adGroups=[");
        // Only stored groups are printed; removed groups and contentDurationUs are left out.
        for (int i = 0; i < adGroups.length; i++) {
            adGroupsString.append("adGroup(timeUs=").append(adGroups[i].timeUs);
            adGroupsString.append(", ads=[");
            for (int j = 0; j < adGroups[i].states.length; j++) {
                adGroupsString.append("ad(state=");
                // Maps state codes 0 to 4 onto single characters and any other code to '?'.
                switch (adGroups[i].states[j]) {
                    case 0:
                        adGroupsString.append('_');
                        break;
                    case 1:
                        adGroupsString.append('R');
                        break;
                    case 2:
                        adGroupsString.append('S');
                        break;
                    case 3:
                        adGroupsString.append('P');
                        break;
                    case 4:
                        adGroupsString.append('!');
                        break;
                    default:
                        adGroupsString.append('?');
                        break;
                }
                // Indexed by the state position, so durationsUs must be at least as long as states
                // or this throws.
                adGroupsString.append(", durationUs=").append(adGroups[i].durationsUs[j]);
                adGroupsString.append(')');
                if (j < adGroups[i].states.length - 1) {
                    adGroupsString.append(", ");
                }
            }
            adGroupsString.append("])");
            if (i < adGroups.length - 1) {
                adGroupsString.append(", ");
            }
        }
        adGroupsString.append("])");
        return adGroupsString.toString();
    }

    /**
     * One ad group: states, uris and durationsUs are parallel per-ad arrays, and count, unless it
     * is -1, bounds how many states hasUnplayedAds inspects.
     */
    public static final class AdGroup {
        public final long timeUs;
        public final int count;
        public final Uri[] uris;
        public final int[] states;
        public final long[] durationsUs;
        public final long contentDurationUs;
        public final boolean isServerSideInserted;

        /** 创建广告组，states 与 uris 的长度必须相同 */
        public AdGroup(long timeUs, int count, int[] states, Uri[] uris, long[] durationsUs, long contentDurationUs, boolean isServerSideInserted) {
            // Only the lengths of states and uris are checked; the length of durationsUs and the
            // value of count are taken as given.
            Checks.checkArgument(states.length == uris.length);
            this.timeUs = timeUs;
            this.count = count;
            this.states = states;
            this.uris = uris;
            this.durationsUs = durationsUs;
            this.contentDurationUs = contentDurationUs;
            this.isServerSideInserted = isServerSideInserted;
        }

        /** 获取给定广播事件组中可播放的下一个广播事件索引 */
        public int getNextAdIndexToPlay(int lastPlayedAdIndex) {
            int nextAdIndexToPlay = lastPlayedAdIndex + 1;
            // Example: states [2, 3, 1] with lastPlayedAdIndex -1 skip indices 0 and 1 and return
            // 2; if no later ad has state 0 or 1, states.length is returned.
            while (nextAdIndexToPlay < states.length) {
                // For a server-side inserted group the state is ignored, so the first candidate,
                // lastPlayedAdIndex + 1, is returned at once.
                if (isServerSideInserted ||
                        states[nextAdIndexToPlay] == 0 ||
                        states[nextAdIndexToPlay] == 1) {
                    break;
                }
                nextAdIndexToPlay++;
            }
            return nextAdIndexToPlay;
        }

        /** 是否存在未播放的广播事件 */
        public boolean hasUnplayedAds() {
            // A count of -1 counts as having unplayed ads without looking at any state.
            if (count == -1) return true;
            // Looks only at the first count states, so count must not exceed states.length.
            for (int i = 0; i < count; i++) {
                if (states[i] == 0 || states[i] == 1) return true;
            }
            return false;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || AdGroup.class != obj.getClass()) {
                return false;
            }
            AdGroup adGroup = (AdGroup) obj;
            return timeUs == adGroup.timeUs
                    && count == adGroup.count
                    && Arrays.equals(uris, adGroup.uris)
                    && Arrays.equals(states, adGroup.states)
                    && Arrays.equals(durationsUs, adGroup.durationsUs)
                    && contentDurationUs == adGroup.contentDurationUs
                    && isServerSideInserted == adGroup.isServerSideInserted;
        }

        @Override
        public int hashCode() {
            int result = count;
            // Folds the high and low halves of timeUs together, the same mixing Long.hashCode
            // uses.
            result = 31 * result + (int) (timeUs ^ (timeUs >>> 32));
            result = 31 * result + Arrays.hashCode(uris);
            result = 31 * result + Arrays.hashCode(states);
            result = 31 * result + Arrays.hashCode(durationsUs);
            result = 31 * result + (int) (contentDurationUs ^ (contentDurationUs >>> 32));
            result = 31 * result + (isServerSideInserted ? 1 : 0);
            return result;
        }
    }
}
