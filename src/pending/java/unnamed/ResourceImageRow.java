package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.velrofen.heos.phone.AppResources;

public class ResourceImageRow extends SubtitledItem
{
	private int imageResId;

	public ResourceImageRow(int imageResId, String primaryText, String secondaryText)
	{
		super(primaryText, secondaryText);
		this.imageResId = imageResId;
		setItemCode(AppResources.LayoutIds.imageRow);
	}

	@Override
	public View bindView(View view)
	{
		ImageView imageView = (ImageView) view.findViewById(AppResources.ViewIds.image);
		if (imageView != null) {
			imageView.setImageResource(imageResId);
		}
		return super.bindView(view);
	}
}
