package unnamed;

/**
 * The page of the home speaker tips list (TipsSpeakerDenonHomeV2MenuView): the list's data set, of
 * which the view reads nothing but the list.
 */
public abstract class SpeakerTipsDataSet extends BasePage2 {
}
