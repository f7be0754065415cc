package unnamed;

import com.velrelor.aios.aci.TVConfigCapability;

/**
 * A TvConfigWrapper.TvConfigListener that ignores every event; a listener overrides the events it
 * follows and says which device instance it listens to (matchesInstance).
 */
public abstract class TvConfigListenerAdapter implements TvConfigWrapper.TvConfigListener {

    @Override
    public void arcConnectionChanged(boolean audioArcConnectionStatus, int reason) {
    }

    @Override
    public void audioDelayChanged(int audioDelay) {
    }

    @Override
    public void dialogControlEnabledChanged2(boolean enabled) {
    }

    @Override
    public void dialogControlLevelChanged2(int level) {
    }

    @Override
    public void dialogueEnhanceChanged(TVConfigCapability.DialogueEnhance dialogueEnhanceState, boolean valid) {
    }

    @Override
    public void hdmiVolumeEvent(boolean volumeChanged) {
    }

    @Override
    public void irKeyRecorded(TVConfigCapability.IRKey irKey, int result) {
    }

    @Override
    public void remoteVolumeEvent(boolean volumeChanged) {
    }

    @Override
    public void tvBilingualModeChanged(TVConfigCapability.TVBilingualMode bilingualModeState) {
    }

    @Override
    public void tvConnected(TVConfigCapability.TVInput tvInput, int connectStatus) {
    }

    @Override
    public void tvNightModeChanged(boolean nightModeActive, boolean reason) {
    }
}
