package unnamed;

import android.util.SparseArray;

import com.velrofen.heos.control.ui.ViewHandlerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A wizard or flow: a stack of WizardSteps, each showing one page. The first pushed step starts
 * the flow (onStart); finish ends it (onClose, onDestroy) and then runs the completion action and
 * the actions queued for after the flow. getFlags tells the kind of flow, so others can ask
 * whether a flow of a kind is running (isActive).
 */
public abstract class StepController {

    private static final List<StepController> running = new ArrayList<>();

    private final ArrayList<WizardStep> steps = new ArrayList<>();
    private final ArrayList<CompletionAction> queuedActions = new ArrayList<>();
    private final SparseArray<Object> data = new SparseArray<>();
    /** The pages the flow's steps showed; finish takes them off. */
    private final ArrayList<Page> pages = new ArrayList<>();

    /** Runs once the flow has finished. */
    protected CompletionAction completion;

    /** The kind of flow, as a bit (8 system update, 16 exit, 32 welcome ...); 0 for none. */
    public int getFlags() {
        return 0;
    }

    /**
     * True while a flow is running whose flags share a bit with the given ones; 0 asks for any
     * flow.
     */
    public static boolean isActive(int flags) {
        for (StepController controller : running) {
            if (flags == 0 || (controller.getFlags() & flags) != 0) {
                return true;
            }
        }
        return false;
    }

    /** The flows now running, the first started first. */
    public static List<StepController> getRunning() {
        return new ArrayList<>(running);
    }

    public void setCompletion(CompletionAction completion) {
        this.completion = completion;
    }

    /** Runs the action after the flow has finished, after the completion action. */
    public void queueAction(CompletionAction action) {
        queuedActions.add(action);
    }

    /** Values a flow is given by id before it starts (R.id keys such as SkipViewId). */
    public void setData(int id, Object value) {
        data.put(id, value);
    }

    public Object getData(int id) {
        return data.get(id);
    }

    public boolean isRunning() {
        return running.contains(this);
    }

    public WizardStep getCurrentStep() {
        return steps.isEmpty() ? null : steps.get(steps.size() - 1);
    }

    /** Makes the step current and shows it; the first step starts the flow. */
    public void pushStep(WizardStep step) {
        if (!isRunning()) {
            running.add(this);
            NetworkMonitor.addListener(uiListener);
            onStart();
        }
        Logger4.info("Wizard", String.format("%s.pushStep(%s)", getClass().getSimpleName(), step.getName()));
        steps.add(step);
        Page before = Navigation.getCurrentPage();
        step.show();
        if (Navigation.getCurrentPage() != before) {
            pages.add(Navigation.getCurrentPage());
        }
    }

    /** Takes the current step off and goes back to the page of the step before it. */
    public void popStep() {
        removeLastStep();
    }

    /** goBack's own removal: a controller whose popStep goes back (CinemaController) does not re-enter it. */
    private void removeLastStep() {
        if (!steps.isEmpty()) {
            WizardStep step = steps.remove(steps.size() - 1);
            Logger4.info("Wizard", String.format("%s.popStep(%s)", getClass().getSimpleName(), step.getName()));
            ViewHandlerProvider.showDefaultView();
        }
    }

    /** Back from the current step to the step before it; false on the first step. */
    public boolean goBack() {
        if (steps.size() > 1) {
            removeLastStep();
            return true;
        }
        return false;
    }

    /**
     * Ends the flow: drops its steps, takes the pages they showed off (the page the flow was opened
     * from shows again when one of them was on screen), releases the shared instance (the next
     * ServiceLocator.get makes a fresh flow) and runs the completion action and then the queued
     * actions.
     */
    public void finish() {
        Logger4.info("Wizard", String.format("%s.finish()", getClass().getSimpleName()));
        steps.clear();
        final ArrayList<Page> shown = new ArrayList<>(pages);
        pages.clear();
        boolean onScreen = shown.contains(Navigation.getCurrentPage());
        Navigation.removePages(null, new NavigationFilter() {
            @Override
            protected boolean accepts(Page page) {
                return shown.contains(page);
            }
        });
        if (onScreen && Navigation.manager().getDefaultPage() != null) {
            ViewHandlerProvider.showView(Navigation.manager().getDefaultPage());
        }
        data.clear();
        running.remove(this);
        onClose();
        ServiceLocator.release(this);
        onDestroy();

        CompletionAction action = completion;
        completion = null;
        if (action != null) {
            action.execute();
        }
        ArrayList<CompletionAction> actions = new ArrayList<>(queuedActions);
        queuedActions.clear();
        for (CompletionAction queued : actions) {
            queued.execute();
        }
    }

    /** Ends the flow without running its completion or queued actions (the flow was given up). */
    protected void abort() {
        Logger4.info("Wizard", String.format("%s.abort()", getClass().getSimpleName()));
        completion = null;
        queuedActions.clear();
        finish();
    }

    /** Called when the first step is pushed. */
    protected void onStart() {
    }

    /** Called by finish before the instance is released. */
    protected void onClose() {
    }

    /** Called by finish once the instance is released: drop what the flow holds. */
    protected void onDestroy() {
    }

    /**
     * Tells the running flows when the app's UI pauses and resumes (NetworkMonitor's UI_PAUSE and
     * UI_RESUME), through onPause and onResume.
     */
    private static final NetworkMonitor.NetworkListener uiListener = new NetworkMonitor.NetworkListener() {
        @Override
        public boolean isActive() {
            return !running.isEmpty();
        }

        @Override
        public void onNetworkEvent(NetworkMonitor.NetworkEvent event) {
            for (StepController controller : getRunning()) {
                if (event == NetworkMonitor.NetworkEvent.UI_PAUSE) {
                    controller.onPause();
                } else if (event == NetworkMonitor.NetworkEvent.UI_RESUME) {
                    controller.onResume();
                }
            }
        }
    };

    /** Called while the flow runs when the app's UI goes to the background. */
    protected void onPause() {
    }

    /** Called while the flow runs when the app's UI comes back. */
    protected void onResume() {
    }

    /** Called by a flow once its page is showing again after it handed over (e.g. after launch). */
    protected void onShown() {
    }

    /**
     * True while this flow runs inside another flow, started while that one was running (the surround and
     * subwoofer wizards inside a speaker's setup skip their own refreshes then).
     */
    public boolean isEmbedded() {
        return running.indexOf(this) > 0;
    }

    /**
     * Leaves the flow for the player's settings (the home-cinema setup's settings button): the flow
     * ends and then the job runs (CinemaController.recordSetupTime). The player id only names whose
     * flow it is.
     */
    protected void runForPlayer(int playerId, final Runnable job) {
        Logger4.info("Wizard", String.format("%s.runForPlayer(%d)", getClass().getSimpleName(), playerId));
        queueAction(new CompletionAction() {
            @Override
            public int execute() {
                job.run();
                return 0;
            }
        });
        finish();
    }

    /**
     * True when the flow runs inside a setup wizard: the wizard sets R.id.wizard_flag in the flow's
     * data before it starts it (PlacementSettingsController's views ask it), by the set-up wizard's
     * setArgument(wizard_flag, true).
     */
    public boolean isWizard() {
        return Boolean.TRUE.equals(getData(com.velrofen.heos.phone.R.id.wizard_flag));
    }

    /** The user backs out of the flow (a page's back): ends it without its completion and goes back. */
    public void cancel() {
        abort();
    }

    /** Ends the flow without running its completion (as abort). */
    public void close() {
        abort();
    }

    /**
     * Whether the flow hands over to the next speaker wizard when it ends (FrontSpeakersFlow.applyConfig):
     * when it was itself started as part of such a chain (chained_setup_key, which the front flow sets on the
     * subwoofer wizard it hands over to).
     */
    public boolean canChainNext() {
        return Boolean.TRUE.equals(getData(com.velrofen.heos.phone.R.id.chained_setup_key));
    }
}
