/*
 * Binds an artist tile: it maps the layout's child views into an array, hands them to the
 * superclass, and pushes an image URI and three strings into an artwork view and three text views.
 * Each setter stores its value, sets its own dirty bit under the object lock, notifies listeners
 * and requests a rebind. executeBindings later takes and clears the flags under the same lock,
 * then updates only the views whose bit, or the full-rebind bit, is set. The constructor ends with
 * invalidateAll, so the first pass binds every view.
 */
package unnamed;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velrofen.heos.control.ui.components.roundimageview.RoundedImageView;
import com.velrofen.heos.phone.AppResources;

public class ArtistTileBinding extends V3BottomsheetInfoWhyPlayingBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // Bits 1, 2, 4 and 8 mark the four bound variables; 16 forces a full rebind.
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Slots 5 to 15 of the bindings array are filled from these view ids; the lower slots come
        // from views found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.ViewIds.U4, 5);
        sViewsWithIds.put(AppResources.ViewIds.M4, 6);
        sViewsWithIds.put(AppResources.ViewIds.T4, 7);
        sViewsWithIds.put(AppResources.ViewIds.e5, 8);
        sViewsWithIds.put(AppResources.ViewIds.D7, 9);
        sViewsWithIds.put(AppResources.ViewIds.I1, 10);
        sViewsWithIds.put(AppResources.ViewIds.ab, 11);
        sViewsWithIds.put(AppResources.ViewIds.hd, 12);
        sViewsWithIds.put(AppResources.ViewIds.m2, 13);
        sViewsWithIds.put(AppResources.ViewIds.cb, 14);
        sViewsWithIds.put(AppResources.ViewIds.m1, 15);
    }

    public ArtistTileBinding(DataBindingComponent bindingComponent, View view) {
        // 16 is the size of the bindings array, one more than the highest slot (15) registered in
        // sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds));
    }

    private ArtistTileBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (RoundedImageView) bindings[1]
                , (TextView) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[15]
                , (androidx.constraintlayout.widget.Guideline) bindings[10]
                , (ScrollView) bindings[13]
                , (TextView) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[7]
                , (androidx.constraintlayout.widget.Guideline) bindings[5]
                , (AppCompatImageView) bindings[8]
                , (ConstraintLayout) bindings[9]
                , (View) bindings[11]
                , (View) bindings[14]
                , (TextView) bindings[2]
                , (TextView) bindings[12]);
        // All bits are set so hasPendingBindings reports true straight away; invalidateAll below
        // then narrows the flags to the full-rebind bit.
        mDirtyFlags = -1;
        // Clears the marker tags that mapBindings used to find these views; setRootTag then ties
        // this binding to the root view.
        this.artworkView.setTag(null);
        this.titleView.setTag(null);
        this.rootContainer.setTag(null);
        this.subtitleView.setTag(null);
        this.descriptionView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is the rebind bit; executeBindings masks it into every per-variable check so each view
            // refreshes.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _artistTileModel, int fieldId) {
        // No observable fields are registered (the superclass gets 0 for that count), so no field
        // change ever triggers a rebind.
        return false;
    }

    @Override
    public void setUri(Uri Uri) {
        this.mUri = Uri;
        synchronized (this) {
            // Marks only the artwork as stale; notifyPropertyChanged tells listeners, requestRebind schedules a
            // rebind.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Same pattern as setUri with bit 2; the number passed to notifyPropertyChanged identifies the
     * property to registered callbacks.
     */
    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String Subtitle) {
        mSubtitle = Subtitle;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setDescription(String Description) {
        this.mDescription = Description;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking the flags and zeroing them in one locked step means a setter that runs during
            // binding sets a fresh bit for the next pass instead of having it wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The values are read after the lock is released, so a racing setter's newer value may be
        // applied now and again on the next pass.
        Uri uri = this.mUri;
        String artistName = this.mTitle;
        String stationName = this.mSubtitle;
        String artType = this.mDescription;
        // Each mask pairs a variable's bit with the rebind bit: 18 = 16|2 title, 20 = 16|4
        // subtitle, 24 = 16|8 description, and 17 = 16|1 artwork below. After only setSubtitle,
        // the flags are 4, so 20 & 4 = 4 refreshes the subtitle while every other mask yields 0.
        long dirtyFlags2 = 18L & dirtyFlags;
        long dirtyFlags3 = 20L & dirtyFlags;
        long dirtyFlags4 = 24L & dirtyFlags;
        if ((dirtyFlags & 17L) != 0L) {
            // The artwork is loaded with the BROWSE request type.
            BindingAdapters.loadArtwork(this.artworkView, uri, BrowseMode.RequestType.BROWSE);
        }
        if (dirtyFlags2 != 0L) {
            TextViewBindingAdapter.setText(this.titleView, artistName);
        }
        if (dirtyFlags3 != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, stationName);
        }
        if (dirtyFlags4 != 0L) {
            TextViewBindingAdapter.setText(this.descriptionView, artType);
        }
    }
}
