/*
 * Final panel type that adds nothing to BasePanel.
 */
package unnamed;

public final class SettingsPanel extends BasePanel {
}
