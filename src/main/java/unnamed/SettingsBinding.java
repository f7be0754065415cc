/*
 * Data binding for a settings layout with a constraint root, an icon, a recycler list and two text
 * views, plus bindable view model, title and subtitle variables. inflate gets the default binding
 * component and hands off to inflateWithComponent. That method inflates
 * AppResources.LayoutIds.settingsLayout with no parent and no attach, then casts the result to
 * this type. A concrete subclass must implement the three setters.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrofen.heos.phone.AppResources;

public abstract class SettingsBinding extends ViewDataBinding {

   public final ConstraintLayout rootLayout;
   public final AppCompatImageView iconView;
   public final RecyclerView recyclerView;
   public final TextView titleView;
   public final TextView subtitleView;
   /**
    * Hold the bindable variables for subclasses.
    */
   protected ItemAdapter2 viewModel;
   protected String title;
   protected String subtitle;


   /**
    * localFieldCount goes straight to ViewDataBinding. The five view references are final, so a
    * binding instance always points at the views it was built with.
    */
   protected SettingsBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, AppCompatImageView iconView, RecyclerView recyclerView, TextView titleView, TextView subtitleView) {
      super(bindingComponent, root, localFieldCount);
      this.rootLayout = rootLayout;
      this.iconView = iconView;
      this.recyclerView = recyclerView;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
   }

   public static SettingsBinding inflate(LayoutInflater inflater) {
      Object component = DataBindingUtil.getDefaultComponent();
      return inflateWithComponent(inflater, component);
   }

   @Deprecated
   public static SettingsBinding inflateWithComponent(LayoutInflater inflater, Object component) {
      // A null parent and false for attach return an unattached root. The cast assumes the
      // layout's binding class is a SettingsBinding subclass.
      return (SettingsBinding)ViewDataBinding.inflateInternal(inflater, AppResources.LayoutIds.settingsLayout, null, false, component);
   }

   public abstract void setSubtitle(String subtitle);

   public abstract void setTitle(String title);

   public abstract void setViewModel(ItemAdapter2 viewModel);
}
