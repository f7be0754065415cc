/*
 * Data binding class for the guideline layout. It holds references to five guidelines, a
 * RecyclerView, a content view and a nested header binding, all filled in by the constructor. Two
 * variables, a view model and a UI state, are stored by subclasses through the abstract setters.
 * Both inflate overloads end in ViewDataBinding.inflateInternal with this layout's id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrofen.heos.phone.R;

public abstract class GuidelineLayoutBinding extends ViewDataBinding {
      public final Guideline guidelineLeft;
  
      public final Guideline guidelineRight;
  
      public final Guideline guidelineTop;
  
      public final Guideline guidelineBottom;
  
      public final Guideline guidelineMiddle;
  
      public final RecyclerView recyclerView;
  
      public final View contentView;
  
      /**
       * Binding object for the header section, so its views are reached through this binding
       * rather than by direct lookup.
       */
      public final ViewDataBindingBase1 headerLayout;
  
      /**
       * The setters' subclass implementations store values here and trigger rebinding.
       */
      protected ScreenViewModel mViewModel;
  
      protected NowPlayingViewModel2 mUiState;
  
      /**
       * The field count and component go to ViewDataBinding, which uses them to track observed
       * fields; the view arguments must belong to _root.
       */
      protected GuidelineLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
          Guideline guidelineLeft, Guideline guidelineRight, Guideline guidelineTop,
          Guideline guidelineBottom, Guideline guidelineMiddle, RecyclerView recyclerView,
          View contentView, ViewDataBindingBase1 headerLayout) {
          super(_bindingComponent, _root, _localFieldCount);
          this.guidelineLeft = guidelineLeft;
          this.guidelineRight = guidelineRight;
          this.guidelineTop = guidelineTop;
          this.guidelineBottom = guidelineBottom;
          this.guidelineMiddle = guidelineMiddle;
          this.recyclerView = recyclerView;
          this.contentView = contentView;
          this.headerLayout = headerLayout;
      }
  
      public abstract void setViewModel(ScreenViewModel viewModel);
  
      public abstract void setUiState(NowPlayingViewModel2 uiState);
  
      public static GuidelineLayoutBinding inflate(LayoutInflater inflater,
          ViewGroup parent, boolean attachToParent) {
          // Uses the app-wide default binding component, which is usually null unless one was
          // configured.
          return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
      }

      @Deprecated
      public static GuidelineLayoutBinding inflate(LayoutInflater inflater,
          ViewGroup parent, boolean attachToParent, Object component) {
          // With attachToParent true, the inflated root is added to parent; with false, parent
          // only supplies layout params.
          return ViewDataBinding.inflateInternal(inflater, R.LayoutIds.guidelineLayout, parent, attachToParent,
          component);
      }
  }
