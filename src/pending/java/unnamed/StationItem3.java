/*
 * List row for a radio station, or an empty placeholder slot when built from just an order index,
 * whose look depends on the selectable and hidden flags. bindView first picks one of three icon
 * states, then sets the secondary icon, lets the base class bind, and last writes the status text
 * and title gravity, which change with whether media is present. setOrderIndex keeps the index and
 * the media's MD_ORDER metadata in step.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Station;
import com.velrofen.heos.phone.AppResources.DrawableIds;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

/**
 * Overrides bindView to provide a custom image and status for a station row.
 */
public class StationItem3 extends ItemFactory {
	private SourceType stationType;
	private int orderIndex;
	private boolean hidden;

	public StationItem3(Station station, boolean editMode) {
		super(station, LayoutIds.j1);

		stationType = SourceType.fromStation(station);
		setSelectable(editMode);

		orderIndex = station.getIntMetadata(Media.MetadataKey.MD_ORDER);
	}

	/**
	 * Placeholder constructor: no media, UPNP source type and always selectable, so isMediaMissing
	 * is true and the media-dependent views stay invisible or gone.
	 */
	public StationItem3(int orderIndex) {
		super(null, LayoutIds.j1);

		stationType = SourceType.UPNP;
		setSelectable(true);
		this.orderIndex = orderIndex;
	}

	@Override
	public int getPositionNumber() {
		// The stored index is zero-based; index 0 shows as position 1.
		return orderIndex + 1;
	}

	@Override
	public String getSubtitleText() {
		// Placeholders have no media, so they get an empty subtitle rather than the base text.
		return isMediaMissing() ? "" : super.getSubtitleText();
	}

	@Override
	public void fillViewHolder(ItemNode.ViewHolder vHolder, View view) {
		super.fillViewHolder(vHolder, view);

		ViewHolder holder = (ViewHolder)vHolder;

		holder.primaryIcon = (ImageView)view.findViewById(ViewIds.i2);
		holder.textView = (TextView)view.findViewById(ViewIds.Gb);
		holder.separatorView = view.findViewById(ViewIds.C5);
		holder.trailingIcon = (ImageView)view.findViewById(ViewIds.n);
		holder.secondaryIcon = (ImageView)view.findViewById(ViewIds.w2);
	}

	/**
	 * Don't load images for hidden items
	 * @param imageView - View to bind images to
	 */
	@Override
	protected void loadImage(ImageView imageView) {
		if (!isHidden()) {
			super.loadImage(imageView);
		}
	}

	@Override
	public View bindView(View rowView) {
		ViewHolder holder = (ViewHolder)rowView.getTag(ViewIds.r5);

		if (isSelectable()) {
			// A selectable, hidden row hides every icon and keeps its current background; the
			// other two states clear the background first.
			if (hidden) {
				applyHiddenState(holder);
			} else {
				rowView.setBackgroundDrawable(null);
				applyActiveState(holder);
			}
		} else {
			rowView.setBackgroundDrawable(null);
			applyInactiveState(holder);
		}

		// Runs after the state methods and overrides their secondary icon visibility: the icon
		// shows only for selectable, non-hidden rows with media.
		holder.secondaryIcon.setVisibility(isSelectable() && !isHidden() && getCurrentMedia() != null
			? View.VISIBLE : View.GONE);
		super.bindView(rowView);

		TextView textView = holder.textView;

		if (textView != null) {
			// The status text is the source's service name followed by a fixed string, shown only
			// when media is present.
			textView.setText(String.format("%s %s", SourceType.getServiceName(stationType),
				StringResources.getString(StringIds.VN)));
			textView.setVisibility((getCurrentMedia() != null) ? View.VISIBLE : View.GONE);

			// Without media the title is vertically centred; with media it is bottom-aligned.
			holder.titleView.setGravity((getCurrentMedia() == null) ?
				Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.BOTTOM);
		}

		return rowView;
	}

	private void applyInactiveState(ViewHolder holder) {
		if (holder.primaryIcon != null) {
			holder.primaryIcon.setVisibility(View.GONE);
		}

		if (holder.trailingIcon != null) {
			// Without media the trailing icon and separator become invisible rather than gone, so
			// they keep their space in the row.
			holder.trailingIcon.setVisibility(!isMediaMissing() ? View.VISIBLE : View.INVISIBLE);
		}

		if (holder.separatorView != null) {
			holder.separatorView.setVisibility(!isMediaMissing() ? View.VISIBLE : View.INVISIBLE);
		}
	}

	private void applyActiveState(ViewHolder holder) {
		if (holder.primaryIcon != null) {
			holder.primaryIcon.setVisibility(getCurrentMedia() != null
				? View.VISIBLE : View.INVISIBLE);
		}

		if (holder.secondaryIcon != null) {
			// Active rows set the secondary icon image on every bind; the hidden and inactive
			// states leave the image as it is.
			holder.secondaryIcon.setImageResource(DrawableIds.O2);
			holder.secondaryIcon.setVisibility(getCurrentMedia() != null ?
				View.VISIBLE : View.INVISIBLE);
		}

		if (holder.trailingIcon != null) {
			holder.trailingIcon.setVisibility(!isMediaMissing() ? View.VISIBLE : View.INVISIBLE);
		}

		if (holder.separatorView != null) {
			holder.separatorView.setVisibility(!isMediaMissing() ? View.VISIBLE : View.INVISIBLE);
		}
	}

	private void applyHiddenState(ViewHolder holder) {
		if (holder.primaryIcon != null) {
			holder.primaryIcon.setVisibility(View.INVISIBLE);
		}

		if (holder.trailingIcon != null) {
			holder.trailingIcon.setVisibility(View.INVISIBLE);
		}

		if (holder.separatorView != null) {
			holder.separatorView.setVisibility(View.INVISIBLE);
		}

		if (holder.secondaryIcon != null) {
			holder.secondaryIcon.setVisibility(View.INVISIBLE);
		}
	}

	private boolean isMediaMissing() {
		return getCurrentMedia() == null;
	}

	/**
	 * Visible only when the item has media, invisible otherwise.
	 *
	 * @return - The view visibility mode
	 */
	@Override
	protected int getInitialVisibility() {
		return getCurrentMedia() != null ? View.VISIBLE : View.INVISIBLE;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;

		Media media = getCurrentMedia();
		if (media != null) {
			// Also writes MD_ORDER into the media so the new index is carried by the station
			// itself; placeholders only update the field.
			media.setIntMetadata(Media.MetadataKey.MD_ORDER, orderIndex);
		}
	}

	@Override
	public ItemNode.ViewHolder createViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		fillViewHolder(viewHolder, convertView);
		return viewHolder;
	}

	/**
	 * Holds the extra views looked up in fillViewHolder; any of them may be null if the layout
	 * lacks that id.
	 */
	public static class ViewHolder extends EntryItem.Holder {
		TextView textView;
		ImageView primaryIcon;
		ImageView trailingIcon;
		ImageView secondaryIcon;
		View separatorView;
	}
}
