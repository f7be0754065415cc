/*
 * Data binding for a now-playing info panel that pushes one NowPlayingInfo onto six views. The
 * setter and invalidateAll set bits in dirtyFlags under a lock and request a rebind;
 * executeBindings takes and clears those bits, reads every value from the info in one pass and
 * then writes texts, visibilities and progress together. Bit 0x1 means a new info was set and 0x2
 * means a full refresh, and view updates run when either is present. A null info maps every text
 * to null and every flag to false.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class NowPlayingInfoBinding extends StereoPairWarningBinding2 {
    /**
     * With no included layouts and no id-only views, mapBindings locates the six bound views by
     * their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =  null;
    private static final SparseIntArray sViewsWithIds =  null;
    private long dirtyFlags;
    public NowPlayingInfoBinding(DataBindingComponent bindingComponent, View view) {
        // The 6 is the size of the bindings array, one slot per bound view.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }
    private NowPlayingInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots map to views as 0 root layout, 1 statusText, 2 secondaryText, 3 primaryText,
        // 4 iconView, 5 progressBar; the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ProgressBar) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (AppCompatImageView) bindings[4]
            , (TextView) bindings[1]
            );
        // Starts fully dirty; invalidateAll below replaces this with the full-refresh bit before
        // any binding runs.
        this.dirtyFlags = -1L;
        // Clears the binding tags left on the views by the layout.
        primaryText.setTag(null);
        secondaryText.setTag(null);
        progressBar.setTag(null);
        rootLayout.setTag(null);
        iconView.setTag(null);
        statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters write under.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because bit 0x2 alone makes executeBindings refresh
                // every view.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change can make the binding dirty.
        return false;
    }

     @Override
     public void setInfo(NowPlayingInfo info) {
     this.info = info;
     synchronized(this) {
     // OR keeps a pending full refresh if one is already queued.
     dirtyFlags |= 0x1L;
     }
     notifyPropertyChanged(69);
     super.requestRebind();
     }

    @Override
    protected void executeBindings() {
        // Taking and clearing under the lock means a change that lands while views are being
        // updated sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NowPlayingInfo info = this.info;
        // Nonzero when a new info was set or a full refresh was asked for.
        long infoDirty = dirtyFlags & 0x3L;
        String infoSetNowPlayingDescription = null;
        // Stays VISIBLE unless the info's banner flag is false.
        int descriptionVisibility = View.VISIBLE;
        String infoTranslatedNowPlayingLabel;
        int messageVisibility;
        int premiumVisibility;
        int progressValue;
        String infoDeviceMessage;
        int labelVisibility;
        int iconVisibility;
        if (infoDirty != 0) {
            boolean infoShowRemainTrackTime;
            boolean infoShowHuaweiToastPromo;
            boolean infoPremiumLimit;
            Integer infoRemainingTrackProgress;
            boolean infoShowDeviceMessage;
            boolean infoShowInfoBanner;

            // With a null info every text becomes null and every flag false, which hides each
            // conditional view with GONE except the status label, which goes INVISIBLE, and sets
            // progress to 0.
            if (info != null) {
                infoShowRemainTrackTime = info.showRemainTrackTime();
                infoShowHuaweiToastPromo = info.showHuaweiToastPromo();
                infoSetNowPlayingDescription = info.getNowPlayingDescription();
                infoPremiumLimit = info.isPremiumLimit();
                infoRemainingTrackProgress = info.getRemainingTrackProgress();
                infoTranslatedNowPlayingLabel = info.getTranslatedNowPlayingLabel();
                infoShowDeviceMessage = info.showDeviceMessage();
                infoDeviceMessage = info.getDeviceMessage();
                infoShowInfoBanner = info.showInfoBanner();
            } else {
                infoSetNowPlayingDescription = null;
                infoRemainingTrackProgress = null;
                infoTranslatedNowPlayingLabel = null;
                infoDeviceMessage = null;
                infoShowInfoBanner = false;
                infoShowRemainTrackTime = false;
                infoShowHuaweiToastPromo = false;
                infoPremiumLimit = false;
                infoShowDeviceMessage = false;
            }
            if (infoDirty != 0) {
                if (infoShowRemainTrackTime) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (infoShowHuaweiToastPromo) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (infoPremiumLimit) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (infoShowDeviceMessage) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (infoShowInfoBanner) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            // INVISIBLE keeps the label's space in the layout, whereas the other views collapse
            // with GONE.
            labelVisibility = infoShowRemainTrackTime ? View.VISIBLE : View.INVISIBLE;
            messageVisibility = infoShowHuaweiToastPromo ? View.VISIBLE : View.GONE;
            premiumVisibility = infoPremiumLimit ? View.VISIBLE : View.GONE;
            // safeUnbox turns a null progress into 0, so bindProgress never receives null.
            progressValue = ViewDataBinding.safeUnbox(infoRemainingTrackProgress);
            iconVisibility = infoShowDeviceMessage ? View.VISIBLE : View.GONE;
            if (!infoShowInfoBanner) {
                descriptionVisibility = View.GONE;
            }
        } else {
            infoDeviceMessage = null;
            infoTranslatedNowPlayingLabel = null;
            iconVisibility = View.VISIBLE;
            messageVisibility = View.VISIBLE;
            labelVisibility = View.VISIBLE;
            premiumVisibility = View.VISIBLE;
            progressValue = 0;
        }
        // Each view's visibility comes from a different flag: for example, showRemainTrackTime
        // false with showInfoBanner true leaves statusText INVISIBLE but primaryText VISIBLE;
        // secondaryText shows the device message yet follows the promo flag, and iconView follows
        // showDeviceMessage and also receives the progress value.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.primaryText, infoSetNowPlayingDescription);
            this.primaryText.setVisibility(descriptionVisibility);
            TextViewBindingAdapter.setText(this.secondaryText, infoDeviceMessage);
            this.secondaryText.setVisibility(messageVisibility);
            this.progressBar.setVisibility(premiumVisibility);
            this.iconView.setVisibility(iconVisibility);
            BindingAdapters.bindProgress(this.iconView, progressValue);
            this.statusText.setVisibility(labelVisibility);
            TextViewBindingAdapter.setText(this.statusText, infoTranslatedNowPlayingLabel);
        }
    }
}
