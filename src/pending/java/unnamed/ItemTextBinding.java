/*
 * Data binding for a layout with a root layout, an icon, a recycler view and two text views. Each
 * setter stores its value, sets one dirty bit (1 for the view model, 2 for the subtitle, 4 for the
 * title), notifies the property and requests a rebind. executeBindings then takes the dirty bits
 * and applies only the parts whose mask they hit.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrofen.heos.phone.R;

public class ItemTextBinding extends SettingsBinding {
   private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
   private static final SparseIntArray viewIdMap = new SparseIntArray();
   private long dirtyFlags;

   static {
      // Maps the icon view id to slot 4 of the bindings array that mapBindings fills for the five
      // views.
      ItemTextBinding.viewIdMap.put(R.id.icon, 4);
   }

   private ItemTextBinding(DataBindingComponent component, View root, Object[] bindings) {
      super(component, root, 0, ((ConstraintLayout)bindings[0]), ((AppCompatImageView)bindings[4]), ((RecyclerView)bindings[3]), ((TextView)bindings[2]), ((TextView)bindings[1]));
      // Sets all bits first; invalidateAll below then replaces them with 8.
      this.dirtyFlags = -1;
      this.rootLayout.setTag(null);
      this.recyclerView.setTag(null);
      this.titleView.setTag(null);
      this.subtitleView.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   public ItemTextBinding(DataBindingComponent component, View root) {
      this(component, root, ViewDataBinding.mapBindings(component, root, 5, ItemTextBinding.includedLayouts, ItemTextBinding.viewIdMap));
   }

   @Override
   protected void executeBindings() {
      long dirty;
      // Snapshot and clear happen in one locked step, so a setter running meanwhile sets its bit
      // for the next pass and the change is not lost.
      synchronized(this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0;
      }

      SettingsViewModel model = this.viewModel;
      String subtitleText = this.subtitle;
      String titleText = this.title;
      // Every mask includes bit 8. For example, setTitle alone leaves flags at 4, so only the 12
      // branch runs, while flags of 8 from invalidateAll make all three branches run.
      long viewModelDirty = dirty & 9;
      long subtitleDirty = dirty & 10;
      if((dirty & 12) != 0) {
         // setAccessibilityPaneTitle exists only from API 28.
         if(ViewDataBinding.getBuildSdkInt() >= 28) {
            this.rootLayout.setAccessibilityPaneTitle(titleText);
         }

         TextBinder.setText(this.subtitleView, titleText);
      }

      if(viewModelDirty != 0) {
         this.recyclerView.I1(model);
      }

      if(subtitleDirty != 0) {
         TextBinder.setText(this.titleView, subtitleText);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.dirtyFlags == 0 ? false : true;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // No setter uses bit 8; it marks everything dirty because each mask in executeBindings
         // includes it.
         this.dirtyFlags = 8;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are tracked, so field changes never schedule a rebind.
      return false;
   }

   @Override
   public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
      synchronized(this) {
         this.dirtyFlags |= 2;
      }

      this.notifyPropertyChanged(2);
      super.requestRebind();
   }

   @Override
   public void setTitle(String title) {
      this.title = title;
      synchronized(this) {
         this.dirtyFlags |= 4;
      }

      this.notifyPropertyChanged(3);
      super.requestRebind();
   }

   @Override
   public void setViewModel(SettingsViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         this.dirtyFlags |= 1;
      }

      this.notifyPropertyChanged(67);
      super.requestRebind();
   }
}
