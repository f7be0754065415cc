/*
 * Binds one ViewStateObservable view model to the remote-control layout. setViewModel and observed
 * field changes set bits in mDirtyFlags, and executeBindings later consumes them to update
 * visibility, background, click listeners, clickability and selection. Clicks return through
 * onItemClick, which forwards to the model by source id. Bit 1 means a new model, bits 2, 4 and 8
 * mean changes to fields 108, 106 and 44, and bit 16 means a full rebind; every flag update is
 * made while holding the binding's own monitor.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.settings.classe.remote.RemoteControlScreen;
import com.velrofen.heos.phone.R;

public class RemoteControlScreenBinding2 extends RemoteControlScreenBinding implements ClickCallback2.ClickHandler {
   /**
    * No included layouts, so mapBindings gets null for them.
    */
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Maps view ids to binding slots 19 to 32, for views located by id rather than by tag; filled
    * in the static block.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Each listener is a ClickCallback2 built with the source id matching its suffix, which
    * onItemClick switches on; all are created once in the constructor and reused across rebinds.
    */
   private final View.OnClickListener clickListener17;
   private final View.OnClickListener clickListener15;
   private final View.OnClickListener clickListener11;
   private final View.OnClickListener clickListener7;
   private final View.OnClickListener clickListener9;
   private final View.OnClickListener clickListener5;
   private final View.OnClickListener clickListener3;
   private final View.OnClickListener clickListener13;
   private final View.OnClickListener clickListener1;
   private final View.OnClickListener clickListener16;
   private final View.OnClickListener clickListener12;
   private final View.OnClickListener clickListener8;
   private final View.OnClickListener clickListener14;
   private final View.OnClickListener clickListener10;
   private final View.OnClickListener clickListener6;
   private final View.OnClickListener clickListener4;
   private final View.OnClickListener clickListener2;
   /**
    * Holds -1 only until the constructor's invalidateAll sets it to 16; zero means nothing is
    * pending.
    */
   private long mDirtyFlags = -1L;

   /**
    * mapBindings walks root into a 33-slot array, indices 0 to 32, which the private constructor
    * casts into the typed view fields.
    */
   public RemoteControlScreenBinding2(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
   }

   private RemoteControlScreenBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The 1 given to the superclass is the number of observed local fields; only field 0, the
      // view model, is ever registered.
      super(bindingComponent, root, 1, (ImageView)bindings[2], (AppCompatImageView)bindings[8], (AppCompatImageView)bindings[10], (AutoFitTextView)bindings[5], (AppCompatImageView)bindings[7], (AutoFitTextView)bindings[4], (AppCompatImageView)bindings[9], (AppCompatImageView)bindings[6], (ConstraintLayout)bindings[19], (AutoFitTextView)bindings[11], (AutoFitTextView)bindings[12], (AutoFitTextView)bindings[13], (AutoFitTextView)bindings[14], (AutoFitTextView)bindings[15], (AutoFitTextView)bindings[16], (AutoFitTextView)bindings[17], (AutoFitTextView)bindings[18], (ConstraintLayout)bindings[27], (Guideline)bindings[20], (AppCompatImageView)bindings[1], (ConstraintLayout)bindings[25], (RemoteControlScreen)bindings[0], (ImageButton)bindings[3], (FrameLayout)bindings[24], (View)bindings[26], (View)bindings[23], (View)bindings[28], (View)bindings[29], (View)bindings[30], (View)bindings[31], (View)bindings[32], (View)bindings[22], (TextView)bindings[21]);
      // Clears the tags mapBindings used to find these nineteen views; slots 19 to 32 were found
      // by id and have no tag to clear.
      this.thumbnailImage.setTag(null);
      this.inflate.setTag(null);
      this.actionIcon.setTag(null);
      this.sourceLabel.setTag(null);
      this.muteIcon.setTag(null);
      this.channelLabel.setTag(null);
      this.menuIcon.setTag(null);
      this.backIcon.setTag(null);
      this.titleText.setTag(null);
      this.subtitleText.setTag(null);
      this.statusText.setTag(null);
      this.trackText.setTag(null);
      this.artistText.setTag(null);
      this.albumText.setTag(null);
      this.timeText.setTag(null);
      this.durationText.setTag(null);
      this.repeatIcon.setTag(null);
      this.remoteScreen.setTag(null);
      this.closeButton.setTag(null);
      this.setRootTag(root);
      // Listeners are created before invalidateAll, so the first binding pass finds every one
      // non-null.
      this.clickListener11 = new ClickCallback2(this, 11);
      this.clickListener7 = new ClickCallback2(this, 7);
      this.clickListener15 = new ClickCallback2(this, 15);
      this.clickListener2 = new ClickCallback2(this, 2);
      this.clickListener12 = new ClickCallback2(this, 12);
      this.clickListener8 = new ClickCallback2(this, 8);
      this.clickListener5 = new ClickCallback2(this, 5);
      this.clickListener1 = new ClickCallback2(this, 1);
      this.clickListener13 = new ClickCallback2(this, 13);
      this.clickListener9 = new ClickCallback2(this, 9);
      this.clickListener17 = new ClickCallback2(this, 17);
      this.clickListener4 = new ClickCallback2(this, 4);
      this.clickListener16 = new ClickCallback2(this, 16);
      this.clickListener10 = new ClickCallback2(this, 10);
      this.clickListener6 = new ClickCallback2(this, 6);
      this.clickListener14 = new ClickCallback2(this, 14);
      this.clickListener3 = new ClickCallback2(this, 3);
      this.invalidateAll();
   }

   /**
    * Reads the flags under the same lock the writers use; any set bit counts as pending.
    */
   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   /**
    * Assigns rather than ORs: 16 is included in every mask executeBindings checks (31, 19, 21, 25
    * and 16 itself), so every view is refreshed.
    */
   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 16L;
      }

      this.requestRebind();
   }

   /**
    * Only local field 0 is observed; returning true tells the base class to schedule a rebind.
    */
   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
         case 0:
            return this.onChangeViewModel((ViewStateObservable)object, fieldId);
         default:
            return false;
      }
   }

   /**
    * Registering the model as local field 0 routes its property changes to onFieldChange,
    * replacing any earlier registration for that slot.
    */
   @Override
   public void setViewModel(ViewStateObservable ViewModel) {
      this.updateRegistration(0, ViewModel);
      this.viewModel = ViewModel;
      synchronized(this) {
         // Bit 1 is in masks 19, 21 and 25, so a new model refreshes visibility, background,
         // clickability and selection.
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(186);
      // Requested after bit 1 is set, so the pass that runs sees the new model.
      super.requestRebind();
   }

   /**
    * Each case reads the field into a local and does nothing when no model is set. Ids map as: 1
    * repeatIcon to clear, 2 closeButton to releaseView, 3 channelLabel to pressView, 4 sourceLabel
    * to detachView, 5 to 9 (backIcon, muteIcon, inflate, menuIcon, actionIcon) to longPressView,
    * 10 to 17 (titleText through durationText) to attachView; the clicked view is passed along.
    */
   @Override
   public final void onItemClick(int sourceId, View callbackArg_0) {
      ViewStateObservable viewModel;
      switch (sourceId) {
         case 1:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.clear();
            }
            break;
         case 2:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.releaseView(callbackArg_0);
            }
            break;
         case 3:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.pressView(callbackArg_0);
            }
            break;
         case 4:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.detachView(callbackArg_0);
            }
            break;
         case 5:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.longPressView(callbackArg_0);
            }
            break;
         case 6:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.longPressView(callbackArg_0);
            }
            break;
         case 7:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.longPressView(callbackArg_0);
            }
            break;
         case 8:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.longPressView(callbackArg_0);
            }
            break;
         case 9:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.longPressView(callbackArg_0);
            }
            break;
         case 10:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.attachView(callbackArg_0);
            }
            break;
         case 11:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.attachView(callbackArg_0);
            }
            break;
         case 12:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.attachView(callbackArg_0);
            }
            break;
         case 13:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.attachView(callbackArg_0);
            }
            break;
         case 14:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.attachView(callbackArg_0);
            }
            break;
         case 15:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.attachView(callbackArg_0);
            }
            break;
         case 16:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.attachView(callbackArg_0);
            }
            break;
         case 17:
            viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.attachView(callbackArg_0);
            }
      }

   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      // Copying and clearing in one locked step means a change arriving while views are updated
      // sets a fresh bit and triggers another pass instead of being lost.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      ViewStateObservable viewModel = this.viewModel;
      // These defaults are used only when their mask bits are clear, and each setter below is
      // guarded by the same mask, so they are never applied.
      int viewModelIsEnabledViewVISIBLEViewGONE2 = View.VISIBLE;
      Drawable jViewModelIsEnabledGetColorInt21WifiRemoteControlBg = null;
      int viewModelIsVisibleViewVISIBLEViewGONE = View.VISIBLE;
      boolean viewModelIsPressed = false;
      // 31 covers bits 1, 2, 4, 8 and 16; with none set every computation is skipped.
      long maskedFlags = dirtyFlags & 31L;
      if (maskedFlags != 0L) {
         // 19 = 16 | 2 | 1: enabled is re-read on a full rebind, a new model or a field-108
         // change.
         long enabledFlags = dirtyFlags & 19L;
         boolean viewModelIsEnabled;
         if (enabledFlags != 0L) {
            // With no model enabled counts as false, hiding repeatIcon and choosing the off
            // background.
            if (viewModel != null) {
               viewModelIsEnabled = viewModel.isEnabled();
            } else {
               viewModelIsEnabled = false;
            }

            if (enabledFlags != 0L) {
               if (viewModelIsEnabled) {
                  dirtyFlags |= 320L;
               } else {
                  dirtyFlags |= 160L;
               }
            }

            if (viewModelIsEnabled) {
               viewModelIsEnabledViewVISIBLEViewGONE2 = View.VISIBLE;
            } else {
               viewModelIsEnabledViewVISIBLEViewGONE2 = View.GONE;
            }

            int backgroundId;
            // The chosen drawable is resolved with remoteScreen's context and applied at the end
            // under the same mask 19.
            if (viewModelIsEnabled) {
               backgroundId = R.drawable.remote_background_on;
            } else {
               backgroundId = R.drawable.remote_background_off;
            }

            jViewModelIsEnabledGetColorInt21WifiRemoteControlBg = AppCompatResources.getDrawable(this.remoteScreen.getContext(), backgroundId);
         }

         // 25 = 16 | 8 | 1: pressed is read on a full rebind, a new model or a field-44 change;
         // without a model it stays false.
         if ((dirtyFlags & 25L) != 0L && viewModel != null) {
            viewModelIsPressed = viewModel.isPressed();
         }

         // 21 = 16 | 4 | 1 for visibility. The viewModelIsEnabled local is reused to hold
         // isVisible(), since the enabled value was already turned into a visibility and a
         // drawable above.
         maskedFlags = dirtyFlags & 21L;
         if (maskedFlags != 0L) {
            if (viewModel != null) {
               viewModelIsEnabled = viewModel.isVisible();
            } else {
               viewModelIsEnabled = false;
            }

            if (maskedFlags != 0L) {
               if (viewModelIsEnabled) {
                  dirtyFlags |= 1024L;
               } else {
                  dirtyFlags |= 512L;
               }
            }

            if (viewModelIsEnabled) {
               viewModelIsVisibleViewVISIBLEViewGONE = View.VISIBLE;
            } else {
               viewModelIsVisibleViewVISIBLEViewGONE = View.GONE;
            }
         }
      }

      // Only thumbnailImage follows isVisible(), and it is GONE when there is no model.
      if ((21L & dirtyFlags) != 0L) {
         this.thumbnailImage.setVisibility(viewModelIsVisibleViewVISIBLEViewGONE);
      }

      // setOnClick attaches the listener and makes the view clickable only while isPressed() is
      // true; the same value sets closeButton's selection. Example: a field-44 change sets bit 8;
      // 8 & 25 is nonzero while 8 & 19 and 8 & 21 are zero, so only this block runs.
      if ((25L & dirtyFlags) != 0L) {
         ViewBindingAdapter.setOnClick(this.inflate, this.clickListener7, viewModelIsPressed);
         ViewBindingAdapter.setOnClick(this.actionIcon, this.clickListener9, viewModelIsPressed);
         ViewBindingAdapter.setOnClick(this.sourceLabel, this.clickListener4, viewModelIsPressed);
         ViewBindingAdapter.setOnClick(this.muteIcon, this.clickListener6, viewModelIsPressed);
         ViewBindingAdapter.setOnClick(this.channelLabel, this.clickListener3, viewModelIsPressed);
         ViewBindingAdapter.setOnClick(this.menuIcon, this.clickListener8, viewModelIsPressed);
         ViewBindingAdapter.setOnClick(this.backIcon, this.clickListener5, viewModelIsPressed);
         ViewBindingAdapter.setOnClick(this.titleText, this.clickListener10, viewModelIsPressed);
         ViewBindingAdapter.setOnClick(this.subtitleText, this.clickListener11, viewModelIsPressed);
         ViewBindingAdapter.setOnClick(this.statusText, this.clickListener12, viewModelIsPressed);
         ViewBindingAdapter.setOnClick(this.trackText, this.clickListener13, viewModelIsPressed);
         ViewBindingAdapter.setOnClick(this.artistText, this.clickListener14, viewModelIsPressed);
         ViewBindingAdapter.setOnClick(this.albumText, this.clickListener15, viewModelIsPressed);
         ViewBindingAdapter.setOnClick(this.timeText, this.clickListener16, viewModelIsPressed);
         ViewBindingAdapter.setOnClick(this.durationText, this.clickListener17, viewModelIsPressed);
         this.closeButton.setSelected(viewModelIsPressed);
      }

      // These two listeners don't depend on the model, so they are attached only on a full rebind,
      // which the constructor triggers.
      if ((16L & dirtyFlags) != 0L) {
         this.repeatIcon.setOnClickListener(this.clickListener1);
         this.closeButton.setOnClickListener(this.clickListener2);
      }

      // repeatIcon's visibility and remoteScreen's background both follow isEnabled().
      if ((19L & dirtyFlags) != 0L) {
         this.repeatIcon.setVisibility(viewModelIsEnabledViewVISIBLEViewGONE2);
         ViewBindingAdapter.setBackground(this.remoteScreen, jViewModelIsEnabledGetColorInt21WifiRemoteControlBg);
      }

   }

   /**
    * Maps a model change to a dirty bit: field 0 to 1 (the same bit as a new model, so everything
    * model-dependent refreshes), 108 to 2, 106 to 4, 44 to 8; other ids return false and cause no
    * rebind.
    */
   private boolean onChangeViewModel(ViewStateObservable viewModel, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }

         return true;
      } else if (fieldId == 108) {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
         }

         return true;
      } else if (fieldId == 106) {
         synchronized(this) {
            this.mDirtyFlags |= 4L;
         }

         return true;
      } else {
         if (fieldId == 44) {
            synchronized(this) {
               this.mDirtyFlags |= 8L;
            }

            return true;
         } else {
            return false;
         }
      }
   }

   static {
      // These ids fill slots 19 to 32, matching the bindings[19] to bindings[32] casts in the
      // private constructor.
      sViewsWithIds.put(R.id.remote_buttons, 19);
      sViewsWithIds.put(R.id.remote_guideline, 20);
      sViewsWithIds.put(R.id.remote_title, 21);
      sViewsWithIds.put(R.id.remote_title_divider, 22);
      sViewsWithIds.put(R.id.remote_dpad_ring, 23);
      sViewsWithIds.put(R.id.remote_dpad_frame, 24);
      sViewsWithIds.put(R.id.remote_content, 25);
      sViewsWithIds.put(R.id.remote_dpad_background, 26);
      sViewsWithIds.put(R.id.remote_root_layout, 27);
      sViewsWithIds.put(R.id.remote_dpad_up, 28);
      sViewsWithIds.put(R.id.remote_dpad_down, 29);
      sViewsWithIds.put(R.id.remote_dpad_left, 30);
      sViewsWithIds.put(R.id.remote_dpad_right, 31);
      sViewsWithIds.put(R.id.remote_dpad_center, 32);
   }
}
