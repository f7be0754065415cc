package unnamed;

import com.velrofen.heos.control.ui.media.tunein.TuneInSource;

/**
 * A TuneIn list of links (tunein ReportView's data set, and the page it opens for a browsable
 * link): the rows its source loads, not a service's own browse. It is ReportFragmentBase under
 * the name ReportView gives it.
 */
public abstract class LinkListPage extends ReportFragmentBase {

    public LinkListPage(TuneInSource source) {
        super(source);
    }
}
