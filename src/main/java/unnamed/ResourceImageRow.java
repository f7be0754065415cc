package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.velrofen.heos.phone.AppResources;

public class ResourceImageRow extends SubtitledItem
{
	private int imageResId;
	private int tintResId;

	public ResourceImageRow(int imageResId, String primaryText, String secondaryText)
	{
		super(primaryText, secondaryText);
		this.imageResId = imageResId;
		setItemCode(AppResources.LayoutIds.imageRow);
	}

	@Override
	public View bindView(View view)
	{
		ImageView imageView = view.findViewById(AppResources.ViewIds.image);
		if (imageView != null) {
			imageView.setImageResource(imageResId);
			// A tint colour, when set, colours the image.
			if (tintResId != 0) {
				imageView.setColorFilter(StringResources.getColor(tintResId));
			}
		}
		return super.bindView(view);
	}

	/**
	 * Sets the colour resource the row's image is tinted with; 0 leaves it as drawn.
	 */
	public void setTint(int tintResId)
	{
		this.tintResId = tintResId;
	}
}
