package unnamed;

import com.velrelor.aios.aci.CdConfigCapability;
import com.velrelor.aios.aci.Status.Result;

import java.util.Locale;

/**
 * Wraps the built-in CD player's CdConfigCapability for one device. Without a capability the
 * queries answer false and toggleDisplayMode returns the INVALID_NULL_ARG code.
 */
public class CdConfig {

    private CdConfigCapability capability;
    private int index;

    public CdConfig(CdConfigCapability capability, int index) {
        this.capability = capability;
        this.index = index;
    }

    public boolean isRepeatSupported() {
        CdConfigCapability cdConfigCapability = capability;
        return cdConfigCapability != null && cdConfigCapability.isRepeatSupported();
    }

    public boolean isShuffleSupported() {
        CdConfigCapability cdConfigCapability = capability;
        return cdConfigCapability != null && cdConfigCapability.isShuffleSupported();
    }

    public int toggleDisplayMode() {
        int i = Result.INVALID_NULL_ARG.getCode();
        CdConfigCapability cdConfigCapability = capability;
        if (cdConfigCapability != null) {
            i = cdConfigCapability.toggleDisplayMode();
        }
        Logger4.info("Cd", String.format(Locale.US, "toggleDisplayMode()=%d", i));
        return i;
    }
}
