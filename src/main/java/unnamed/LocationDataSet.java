package unnamed;

/**
 * The data set of AccountLocationView, the account's location picker: its rows are LocationItems
 * (added by the page that opens it), and it keeps the location picked. Moving within the location
 * tree (back, the root, the hint) and applying the pick belong to the page that opens it.
 */
public abstract class LocationDataSet extends BasePage2 {

    private CountryList.Entry selectedLocation;

    public void selectLocation(CountryList.Entry location) {
        selectedLocation = location;
    }

    public CountryList.Entry getSelectedLocation() {
        return selectedLocation;
    }

    /** The row of the picked location; -1 when none is picked or it is not listed. */
    public int getSelectedIndex() {
        for (int i = 0; i < getItems().size(); i++) {
            BindableItem item = getItems().get(i);
            if (item instanceof LocationItem && ((LocationItem) item).getLocation() == selectedLocation) {
                return i;
            }
        }
        return -1;
    }

    /** Applies the location (the view's next button). */
    public abstract void setLocation(CountryList.Entry location);

    public abstract void goBack();

    public abstract boolean isAtRoot();

    public abstract boolean shouldShowHint();
}
