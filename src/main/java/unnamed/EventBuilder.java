package unnamed;

import android.os.Bundle;

/**
 * Payload of a UI action event: the screen it happened on, its category, action and label.
 * Both spellings of the setters are used (setScreen/screen ...).
 */
public class EventBuilder extends EventBase.Payload {
    private AnalyticsScreen screen;

    private String category;

    private String action;

    private String label;

    public EventBuilder setScreen(AnalyticsScreen screen) {
        this.screen = screen;
        return this;
    }

    public EventBuilder screen(AnalyticsScreen screen) {
        return setScreen(screen);
    }

    public EventBuilder setCategory(String category) {
        this.category = category;
        return this;
    }

    public EventBuilder category(String category) {
        return setCategory(category);
    }

    public EventBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    public EventBuilder action(String action) {
        return setAction(action);
    }

    public EventBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        if (screen != null) {
            bundle.putString(EventKey.SCREEN.getKey(), screen.getScreenId());
        }
        if (!StringUtils.isEmpty(category)) {
            bundle.putString(EventKey.CATEGORY.getKey(), category);
        }
        if (!StringUtils.isEmpty(action)) {
            bundle.putString(EventKey.ACTION.getKey(), action);
        }
        if (!StringUtils.isEmpty(label)) {
            bundle.putString("label", label);
        }
        return bundle;
    }
}
