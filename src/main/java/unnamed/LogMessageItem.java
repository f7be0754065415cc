package unnamed;

import com.velrofen.heos.phone.R;

/**
 * A row of the user logs list (UserLogsView): one log message as its text.
 */
public class LogMessageItem extends BindableItem {

    private final String message;

    public LogMessageItem(String message) {
        super(R.layout.item_icon_text);
        this.message = message;
    }

    @Override
    public String getPrimaryText() {
        return message;
    }
}
