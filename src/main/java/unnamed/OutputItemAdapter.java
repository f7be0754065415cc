package unnamed;

import java.util.ArrayList;

/**
 * Written (declared nowhere; OutputConfigurationPage fills it for the bottom sheet's list): the item list
 * adapter over its own rows, in the app's context.
 */
public class OutputItemAdapter extends ItemAdapter {
    public OutputItemAdapter() {
        super(AppContext.getContext(), new ArrayList<BindableItem>());
    }
}
