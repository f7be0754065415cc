package unnamed;

import com.velrofen.heos.control.ui.media.tunein.TuneInPage;
import com.velrofen.heos.control.ui.media.tunein.TuneInSource;

/**
 * A TuneIn list of links (tunein ReportView's data set, and the page it opens for a browsable
 * link): the rows its source loads, not a service's own browse.
 */
public abstract class LinkListPage extends TuneInPage {

    public LinkListPage(TuneInSource source) {
        super(source, false);
    }
}
