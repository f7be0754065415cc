package unnamed;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;

/**
 * The page WelcomeFlow.setPendingScreen leaves behind: once the welcome flow has finished, it
 * jumps to the screen named by its id (a Navigation.NavigationScreen name such as "Settings" or
 * "Rooms"; an unknown or empty id goes to the default view) and then runs the completion that was
 * pending before. The flag is selectTabInternal's "delayed": the jump is made by the flow, not by
 * the user.
 */
public class ScreenJumpPage extends BaseFragmentPage {

    private final boolean delayed;
    private String screenId = "";
    private CompletionAction completion;

    public ScreenJumpPage(boolean delayed) {
        this.delayed = delayed;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId != null ? screenId : "";
    }

    public void setCompletion(CompletionAction completion) {
        this.completion = completion;
    }

    @Override
    public String getTitle() {
        return "";
    }

    /** Shown for an instant only: the jump is posted as soon as the page is asked for its view. */
    @Override
    public PageView getView() {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                jump();
            }
        });
        return new BaseDataView(ViewHandlerProvider.getInflater().getContext()) {
        };
    }

    private void jump() {
        Navigation.NavigationScreen target = null;
        for (Navigation.NavigationScreen screen : Navigation.NavigationScreen.values()) {
            if (screen.name().equalsIgnoreCase(screenId)) {
                target = screen;
                break;
            }
        }
        if (target != null) {
            ViewHandlerProvider.selectTabInternal(target, delayed);
        } else {
            ViewHandlerProvider.showDefaultView();
        }
        CompletionAction action = completion;
        completion = null;
        if (action != null) {
            action.execute();
        }
    }
}
