/*
 * Wraps an album as a list row that is enabled only when the album's editable metadata is not "0".
 * A non-editable album shows a read-only label and a read-only colour action. It also shows an
 * empty secondary line.
 */
package unnamed;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Media;
import com.velrofen.heos.phone.AppResources;

public class AlbumItem2 extends  AlbumItem
{
	private boolean editable;
	
	public AlbumItem2(final Album album) {
		super(album);

		final String editableValue = album.getMetadata(Media.MetadataKey.MD_EDITABLE);
		// Only the exact string "0" marks the album read-only.
		editable = !StringUtils.areEqual("0", editableValue);
		setEnabled(editable);
	}
	
	@Override
	protected int getAction()
	{
		return (!editable) ? AppResources.ColorIds2.readOnly : 0;
	}
	
	@Override
	public String getPrimaryText()
	{
		return (!editable) ? StringResources2.getString(AppResources.StringIds.readOnlyAlbum) : super.getPrimaryText();
	}
	
	@Override
	public String getSecondaryText() {
		// The showCount extra chooses between the album's item count, formatted as a plural label,
		// and its artist name. An absent extra counts as false.
		final boolean showCount = (getExtraValue(AppResources.ViewIds.showCount) == null) ? false : ((Boolean)getExtraValue(AppResources.ViewIds.showCount)).booleanValue();
		if (showCount) {
			return editable ? AwaBrowseSource.formatPluralLabel(getAlbum().getMetadata(Media.MetadataKey.MD_COUNT)) : "";
		}
		return editable ? getAlbum().getArtistName() : "";
	}
}
