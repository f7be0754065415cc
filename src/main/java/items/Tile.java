package items;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrofen.heos.control.ui.components.Recycler.DragItemAdapter;

import java.util.List;

import listeners.ItemClickListener;
import unnamed.BindableItem;
import unnamed.ContentServiceWrapper;

/**
 * A music tile of the classic music grid: its icon and title, the source kind it opens and the
 * action run when it is tapped.
 */
public class Tile extends BindableItem {
    private final int iconRes;
    private String title;
    private ContentServiceWrapper.ServiceSource kind;

    public Tile(int iconRes, String title) {
        super(0);
        this.iconRes = iconRes;
        this.title = title;
    }

    public void setKind(ContentServiceWrapper.ServiceSource kind) {
        this.kind = kind;
    }

    public ContentServiceWrapper.ServiceSource getKind() {
        return kind;
    }

    /** The tile's background drawable. */
    public void setStyle(int backgroundRes) {
        setBackgroundRes(backgroundRes);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getPrimaryText() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Shows the tiles of a list, each as its icon over its title; a tap reports the tile's index.
     */
    public static class Adapter extends DragItemAdapter<BindableItem> {
        private final ItemClickListener listener;

        public Adapter(List<BindableItem> items, ItemClickListener listener) {
            super(items);
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout layout = new LinearLayout(parent.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.addView(new ImageView(parent.getContext()));
            layout.addView(new TextView(parent.getContext()));
            return new RecyclerView.ViewHolder(layout) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            BindableItem item = getItems().get(position);
            LinearLayout layout = (LinearLayout) holder.itemView;
            if (item instanceof Tile) {
                ((ImageView) layout.getChildAt(0)).setImageResource(((Tile) item).getIconRes());
            }
            ((TextView) layout.getChildAt(1)).setText(item.getPrimaryText());
            layout.setBackgroundResource(item.getBackgroundRes());
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, holder.getBindingAdapterPosition());
                }
            });
        }
    }
}
