package unnamed;

import com.velrelor.aios.aci.MediaEntry;

/**
 * The page of Pandora's WhyView: the track whose reason for being picked the view asks for.
 */
public abstract class WhyPage extends BaseFragmentPage {

    public abstract MediaEntry getMediaEntry();
}
