package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.phone.R;

/**
 * Binding of the option bottom sheet (layout v3_bottomsheet_generic): a title, the list of option
 * rows, a divider and two buttons below it (the action button, whose text is buttonText, and
 * cancel). Its variables are the title, the rows' adapter and the button text.
 * V3BottomsheetGenericBinding is the implementation.
 */
public abstract class ActionSheetBinding extends ViewDataBinding {

    /** Variable ids, as the implementation notifies them. */
    protected static final int ID_TITLE = 6;
    protected static final int ID_ADAPTER = 7;
    protected static final int ID_BUTTON_TEXT = 8;

    public final TextView titleText;
    public final ListView itemList;
    public final View divider;
    public final Button closeButton;
    public final Button cancelButton;

    protected String title;
    protected ItemAdapter adapter;
    protected String buttonText;

    protected ActionSheetBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText,
            ListView itemList, View divider, Button closeButton, Button cancelButton) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.itemList = itemList;
        this.divider = divider;
        this.closeButton = closeButton;
        this.cancelButton = cancelButton;
    }

    /**
     * Inflates the option sheet, not attached to a parent (the sheet dialog takes its root).
     */
    public static ActionSheetBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.v3_bottomsheet_generic, null, false, null);
    }

    public abstract void setTitle(String title);

    public abstract void setAdapter(ItemAdapter adapter);

    public abstract void setButtonText(String buttonText);

    public String getTitle() {
        return title;
    }

    public ItemAdapter getAdapter() {
        return adapter;
    }

    public String getButtonText() {
        return buttonText;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == ID_TITLE) {
            setTitle((String) variable);
            return true;
        }
        if (variableId == ID_ADAPTER) {
            setAdapter((ItemAdapter) variable);
            return true;
        }
        if (variableId == ID_BUTTON_TEXT) {
            setButtonText((String) variable);
            return true;
        }
        return false;
    }
}
