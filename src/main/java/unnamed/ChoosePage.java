package unnamed;

import com.velrofen.heos.control.ui.media.tunein.TuneInPage;
import com.velrofen.heos.control.ui.media.tunein.TuneInSource;

/**
 * The choose-stream page (ChooseStreamView's data set): a TuneInPage list whose rows are the
 * streams to choose from.
 */
public class ChoosePage extends TuneInPage {

    public ChoosePage(TuneInSource dataSource, boolean serviceBased) {
        super(dataSource, serviceBased);
    }
}
