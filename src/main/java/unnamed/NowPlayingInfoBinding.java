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
    private static final ViewDataBinding.IncludedLayouts sIncludes =  null;
    private static final SparseIntArray sViewsWithIds =  null;
    private long dirtyFlags;
    public NowPlayingInfoBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }
    private NowPlayingInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ProgressBar) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (AppCompatImageView) bindings[4]
            , (TextView) bindings[1]
            );
        this.dirtyFlags = -1L;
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
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

     @Override
     public void setInfo(NowPlayingInfo info) {
     this.info = info;
     synchronized(this) {
     dirtyFlags |= 0x1L;
     }
     notifyPropertyChanged(69);
     super.requestRebind();
     }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NowPlayingInfo info = this.info;
        long infoDirty = dirtyFlags & 0x3L;
        String infoSetNowPlayingDescription = null;
        int descriptionVisibility = 0;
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
            labelVisibility = infoShowRemainTrackTime ? 0 : 4;
            messageVisibility = infoShowHuaweiToastPromo ? 0 : 8;
            premiumVisibility = infoPremiumLimit ? 0 : 8;
            progressValue = ViewDataBinding.safeUnbox(infoRemainingTrackProgress);
            iconVisibility = infoShowDeviceMessage ? 0 : 8;
            if (!infoShowInfoBanner) {
                descriptionVisibility = 8;
            }
        } else {
            infoDeviceMessage = null;
            infoTranslatedNowPlayingLabel = null;
            iconVisibility = 0;
            messageVisibility = 0;
            labelVisibility = 0;
            premiumVisibility = 0;
            progressValue = 0;
        }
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
