package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.control.ui.settings.classe.output.OutputConfigHandler;
import com.velrofen.heos.control.ui.settings.classe.output.OutputConfigurationScreen;
import com.velrofen.heos.phone.R;

/**
 * Implemented by OutputConfigurationScreenBinding and used by OutputConfigurationPage: the binding of the output
 * configuration list
 * (layout settings_view_output_configuration, root OutputConfigurationScreen), shown as a page or as a bottom
 * sheet. The views in the order of the implementation's super call; its variable is the sheet's dismiss
 * handler. The page's names: the close button and page header (hidden in the sheet), the drag handle and
 * dialog title (hidden on the page), the list and the empty-state view.
 */
public abstract class OutputConfigurationBinding extends ViewDataBinding {

    public final ImageView dragHandle;
    public final OutputConfigurationScreen header;
    public final TextView pageHeader;
    public final ConstraintLayout container;
    public final ImageView secondImage;
    public final Guideline guideline;
    public final AppCompatImageView closeButton;
    public final ListView list;
    public final TextView secondText;
    public final View emptyStateView;
    public final TextView dialogTitle;

    protected OutputConfigHandler viewModel;

    protected OutputConfigurationBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView dragHandle, OutputConfigurationScreen header, TextView pageHeader, ConstraintLayout container,
            ImageView secondImage, Guideline guideline, AppCompatImageView closeButton, ListView list,
            TextView secondText, View emptyStateView, TextView dialogTitle) {
        super(bindingComponent, root, localFieldCount);
        this.dragHandle = dragHandle;
        this.header = header;
        this.pageHeader = pageHeader;
        this.container = container;
        this.secondImage = secondImage;
        this.guideline = guideline;
        this.closeButton = closeButton;
        this.list = list;
        this.secondText = secondText;
        this.emptyStateView = emptyStateView;
        this.dialogTitle = dialogTitle;
    }

    public OutputConfigHandler getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(OutputConfigHandler viewModel);

    /** The id the implementation notifies: 66 the handler. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 66) {
            setViewModel((OutputConfigHandler) variable);
            return true;
        }
        return false;
    }

    public static OutputConfigurationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.settings_view_output_configuration, root, attachToRoot, null);
    }
}
