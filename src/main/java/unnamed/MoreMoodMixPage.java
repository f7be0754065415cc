package unnamed;

/**
 * The data set of MoreMoodMixView, the list of a MoodMix mix's details.
 */
public abstract class MoreMoodMixPage extends IndexedItemList {
}
