package unnamed;

/**
 * The page of the AV receiver's "more" view (lsavr MoreAvrView): the receiver whose logo, signal
 * and sound format it shows.
 */
public abstract class MoreAvrPage extends BaseFragmentPage {

    public abstract int getDeviceId();
}
