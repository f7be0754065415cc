/*
 * List item for a Genre that uses the genre item layout and can show an optional icon. Callers set
 * the icon resource id, and bindView puts it into the layout's icon view, hiding that view when
 * the id is 0, before handing the view on to the base class binding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.velrelor.aios.aci.Genre;
import com.velrofen.heos.phone.AppResources;

public class GenreTask extends BaseItem
{
    //=========================================================================
    //! Construction
    //-------------------------------------------------------------------------
//region Construction
	public GenreTask(Genre genre)
	{
		super(genre);
        setLayoutId(AppResources.LayoutIds.genreItem);
	}
//endregion Construction

	//=========================================================================
	//! Public Methods
	//-------------------------------------------------------------------------
//region Public Methods
    @Override
    public Genre getCurrentMedia()
    {
        // The cast holds because the constructor gives the base class a Genre.
        return (Genre)super.getCurrentMedia();
    }

    public int getIconResId()
    {
        return iconResId;
    }

    public void setIconResId(int iconResId)
    {
        this.iconResId = iconResId;
    }

    @Override
    public View bindView(View view)
    {
        ImageView icon = view.findViewById(AppResources.ViewIds.icon);
        // Layouts without an icon view are bound without touching any icon.
        if (icon != null)
        {
            icon.setImageResource(getIconResId());
            // A zero id means no icon, so the view is set to GONE and takes no space instead of
            // showing an empty image.
            icon.setVisibility(getIconResId() == 0 ? View.GONE : View.VISIBLE);
        }
        return super.bindView(view);
    }
//endregion Public Methods

	//=========================================================================
	//! Private Variables
	//-------------------------------------------------------------------------
//region Variables
    private int iconResId;
//endregion Variables
}
