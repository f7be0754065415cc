package unnamed;

import java.util.ArrayList;

/**
 * The item list adapter over its own rows, in the app's context; OutputConfigurationPage fills it for the
 * bottom sheet's list.
 */
public class OutputItemAdapter extends ItemAdapter {
    public OutputItemAdapter() {
        super(AppContext.getContext(), new ArrayList<BindableItem>());
    }
}
