package unnamed;

/**
 * The subwoofer wizard's settings for its configure page (SubSettingPage, ConfigureSubView and
 * SubwooferWizard, whose callback the page is given): the subwoofer's low-pass (crossover) value, whether it is
 * valid so the wizard can go on, and the way on.
 */
public interface SubwooferConfig {
    /** Enables the wizard's next step. */
    void setValid(boolean valid);

    boolean isValid();

    /** Opens the page where the user picks a custom low-pass frequency. */
    void editCustomLowPass();

    /** The low-pass value last set (255: none set). */
    int getLowPass();

    /** The custom low-pass value; below 0 when there is none. */
    int getCustomLowPass();

    /** The label of the default choice. */
    String getDefaultLabel();

    /** The subwoofer's name, for the log. */
    String getName();

    /** Sends the low-pass value to the subwoofer; returns the library's result code. */
    int setLowPass(int lowPass);

    /** Goes on to the wizard's next step. */
    void next();
}
