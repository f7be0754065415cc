package unnamed;

/**
 * What shows the tone control page in a sheet (ToneControlPanel.setScreenHost): with a host the
 * page shows its close icon, whose tap (ToneControlScreen.onChange) dismisses the host. Only
 * dismiss() is called.
 */
public interface ScreenHost {
    void dismiss();
}
