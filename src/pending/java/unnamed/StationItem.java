package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Station;
import com.velrofen.heos.phone.AppResources;

public class StationItem extends ItemFactory {

    private Runnable clickAction;

    public StationItem(Station station) {
        super(station, AppResources.LayoutIds.station_item);
    }

    @Override
    public View bindView(View root) {
        ImageView imageView = root.findViewById(AppResources.ViewIds.action_button);
        if (imageView != null) {
            // Clears any touch listener left over from a recycled row so it cannot intercept
            // clicks.
            imageView.setOnTouchListener(null);
            imageView.setVisibility(isActionVisible() ? View.VISIBLE : View.GONE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is read at click time, so setClickAction works even after
                    // binding; with none set, a click does nothing.
                    if (clickAction != null) {
                        clickAction.run();
                    }
                }
            });
        }

        TextView category = root.findViewById(AppResources.ViewIds.category);
        String categoryStr = getCurrentMedia().getMetadata(Media.MetadataKey.MD_CATEGORY);
        if (category != null) {
            // Only the category "default" shows a label; any other value, or none, clears the
            // text.
            category.setText(StringUtils.isEqual(categoryStr, "default") ? StringResources.getString(AppResources.StringIds.default_category) : "");
        }

        return super.bindView(root);
    }

    public void setClickAction(Runnable action) {
        clickAction = action;
    }
}
