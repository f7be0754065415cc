package unnamed;

import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

/**
 * The Google Cast terms acceptance. Its state is read from the speakers' cast configs: ACCEPTED
 * once a speaker has cast enabled (the terms were accepted for it), FOUND while a speaker with a
 * cast config has it off, NONE when no speaker offers cast. The ServiceLocator-held instance is
 * the flow that asks the user: requestAcceptance shows the agreement for one speaker, whose links
 * open in the flow's web link step; accept enables cast on that speaker, decline and skip leave it
 * off.
 */
public class GoogleCastAcceptPresenter extends SetupPart {

    public enum State {
        NONE,
        FOUND,
        ACCEPTED
    }

    /**
     * One speaker with cast enabled makes the state ACCEPTED, whatever the others say.
     */
    public static State getState() {
        final State[] state = {State.NONE};
        DeviceConfigProvider.forEachDevice(new Callback3<DeviceConfigWrapper>() {
            @Override
            public void accept(DeviceConfigWrapper wrapper) {
                CastWrapper cast = wrapper.getCastConfig();
                if (cast != null) {
                    if (cast.isCastEnabled()) {
                        state[0] = State.ACCEPTED;
                    } else if (state[0] == State.NONE) {
                        state[0] = State.FOUND;
                    }
                }
            }
        });
        return state[0];
    }

    public static boolean isState(State state) {
        return getState() == state;
    }

    /**
     * Whether the acceptance has reached the state: ACCEPTED has passed FOUND (SourcesPage shows
     * its Google Cast row from FOUND on and opens the settings once ACCEPTED).
     */
    public static boolean hasState(State state) {
        return getState().ordinal() >= state.ordinal();
    }

    /** Told when a terms flow ends (SourcesPage rebuilds its rows on it): accepted or not. */
    public interface Listener {
        void onStateChanged(boolean state);
    }

    private static final java.util.List<Listener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** The speaker the agreement is asked for; 0 before requestAcceptance. */
    private int deviceId;

    /**
     * Shows the agreement for the speaker; the answer applies to its cast config.
     */
    public void requestAcceptance(int deviceId) {
        this.deviceId = deviceId;
        pushStep(new AgreementStep());
    }

    private CastWrapper getCastConfig() {
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
        return device != null ? device.getCastConfig() : null;
    }

    /**
     * Enables cast on the speaker; a request that cannot be sent shows its error. The flow ends
     * either way.
     */
    public void accept() {
        CastWrapper cast = getCastConfig();
        int result = cast != null ? cast.requestEnableCast() : Status.Result.INVALID_NULL_ARG.getCode();
        if (!ErrorController.isSuccessCode(result)) {
            ErrorController.showError(ErrorController.createErrorFromCode(result));
        }
        onFlowFinished(true);
    }

    /** The user declined the terms: cast stays off. */
    public void decline() {
        onFlowFinished(true);
    }

    /** Leaves without an answer: cast stays off. */
    public void skip() {
        onFlowFinished(false);
    }

    @Override
    public void onFlowFinished(boolean byUser) {
        finish();
        boolean accepted = isState(State.ACCEPTED);
        for (Listener listener : listeners) {
            listener.onStateChanged(accepted);
        }
        ViewHandlerProvider.showDefaultView();
    }

    @Override
    public String getDeviceName() {
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(deviceId);
        String name = device != null ? device.getDeviceName() : null;
        return StringUtils.isEmpty(name) ? StringResources.getString(AppResources.StringIds.defaultDeviceName) : name;
    }

    private class AgreementStep extends WizardStep {
        @Override
        public void show() {
            ViewHandlerProvider.pushView(new GoogleCastAgreementPage());
        }

        @Override
        public String getName() {
            return "AcceptCast: agreement";
        }
    }
}
