package unnamed;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.phone.R;

/**
 * Binding for the track info bottom sheet layout (v3_bottomsheet_info_common), the implementation
 * of {@link DataBindingBase}: artist, track title and description texts and the artwork (loaded
 * as now-playing art) are bound from its four variables.
 */
public class V3BottomsheetInfoCommonBinding extends DataBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_album_art, 1);
        sViewsWithIds.put(R.id.info_track_title, 2);
        sViewsWithIds.put(R.id.info_artist, 3);
        sViewsWithIds.put(R.id.info_description, 4);
        sViewsWithIds.put(R.id.info_close_button, 5);
        sViewsWithIds.put(R.id.info_done_button, 6);
    }

    private final LinearLayout mboundView0;
    // Bits 1, 2, 4 and 8 mark artist, track title, artwork and description; 16 forces a full
    // rebind.
    private long mDirtyFlags = -1;

    public V3BottomsheetInfoCommonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private V3BottomsheetInfoCommonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (Button) bindings[5], (Button) bindings[6]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void setArtist(String artist) {
        this.artist = artist;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(ID_ARTIST);
        super.requestRebind();
    }

    @Override
    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(ID_TRACK_TITLE);
        super.requestRebind();
    }

    @Override
    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(ID_IMAGE_URI);
        super.requestRebind();
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(ID_DESCRIPTION);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 17L) != 0L) {
            this.artistText.setText(this.artist);
        }
        if ((dirtyFlags & 18L) != 0L) {
            this.titleText.setText(this.trackTitle);
        }
        if ((dirtyFlags & 20L) != 0L) {
            BindingAdapters.loadArtwork(this.albumArt, this.imageUri, BrowseMode.RequestType.PLAY);
        }
        if ((dirtyFlags & 24L) != 0L) {
            this.descriptionText.setText(this.description);
        }
    }
}
