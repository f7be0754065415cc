package unnamed;

/**
 * A row of AccountLocationView's list: one country, named by its name.
 */
public class LocationItem extends MenuItem2 {

    private final CountryList.Entry location;

    public LocationItem(CountryList.Entry location) {
        super(location.name, 0);
        this.location = location;
    }

    public CountryList.Entry getLocation() {
        return location;
    }
}
