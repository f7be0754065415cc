/*
 * Builds the list of TV inputs the user can pick during cinema setup and keeps track of which one
 * is checked. The constructor gets the shared CinemaController and reads the TV config for the
 * controller's player id. It adds an item for HDMI ARC, optical and coax, each only when the
 * config reports that input as supported; with no config the list stays empty. Tapping an item
 * asks the controller to switch to that input, and only when the controller returns true is that
 * item checked and the listener told. cancel releases the items, the listener and the controller.
 */
package com.velrofen.heos.control.ui.settings.wizard.cinema;

import com.velrelor.aios.aci.TVConfigCapability;
import com.velrelor.aios.aci.TVConfigCapability.TVInput;
import com.velrofen.heos.phone.AppResources;

import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ServiceLocator;
import unnamed.StringResources;
import unnamed.TvConfigWrapper;
import unnamed.TvInputItem;

public abstract class SelectInputModel extends BasePage2
{
   private CinemaController presenter;

   private TvInputItem hdmiArcItem, opticalItem, coaxItem;

   private InputSelectListener listener;


   public SelectInputModel()
   {
      // The controller must be set before getTvConfig runs on the next line, because getTvConfig
      // reads the player id from it.
      presenter = (CinemaController)ServiceLocator.get(CinemaController.class);

      TvConfigWrapper config = getTvConfig();
      if (config != null)
      {
         TVInput input;
         // In any input mode other than NORMAL, the ARC item shows the fixed ARC label instead of
         // the name the TV config gives for that input.
         String arcInputName = presenter.getInputMode() != CinemaController.InputMode.NORMAL
               ? StringResources.getString(AppResources.StringIds.hdmiArcLabel)
               : config.getTvInputName(TVInput.TV_HDMI_ARC, false);


         input = TVInput.TV_HDMI_ARC;
         if (config.isTvInputSupported(input, true))
         {
            hdmiArcItem = new TvInputItem(AppResources.ColorIds2.inputHdmiArc, arcInputName, input);

            // If setInput returns false, the checks stay as they were. The optical and coax
            // actions below follow the same pattern.
            hdmiArcItem.setItemAction(new Runnable()
            {
               @Override
               public void run()
               {
                  if (getPresenter(SelectInputModel.this).setInput
                        (TVConfigCapability.TVInput.TV_HDMI_ARC))
                  {
                     updateSelection(SelectInputModel.this, getHdmiArcItem(SelectInputModel.this));
                  }
               }
            });
            addItem(hdmiArcItem);
         }

         input = TVInput.TV_OPTICAL;
         if (config.isTvInputSupported(input, true))
         {
            opticalItem = new TvInputItem(AppResources.ColorIds2.inputOptical, config.getTvInputName(input, false), input);

            opticalItem.setItemAction(new Runnable()
            {
               @Override
               public void run()
               {
                  if (getPresenter(SelectInputModel.this).setInput
                        (TVConfigCapability.TVInput.TV_OPTICAL))
                  {
                     updateSelection(SelectInputModel.this, getOpticalItem(SelectInputModel.this));
                  }
               }
            });
            addItem(opticalItem);
         }

         input = TVInput.TV_COAX;
         if (config.isTvInputSupported(input, true))
         {
            coaxItem = new TvInputItem(AppResources.ColorIds2.inputCoax, config.getTvInputName(input, false), input);

            coaxItem.setItemAction(new Runnable()
            {
               @Override
               public void run()
               {
                  if (getPresenter(SelectInputModel.this).setInput
                        (TVConfigCapability.TVInput.TV_COAX))
                  {
                     updateSelection(SelectInputModel.this, getCoaxItem(SelectInputModel.this));
                  }
               }
            });
            addItem(coaxItem);
         }
      }
   }

   /**
    * Checks only the given input item and tells the listener whether an input
    * is selected.
    *
    * @param selection
    *           the item to check, or null to uncheck all.
    */
   private void applySelection(TvInputItem selection)
   {
      boolean isSelectionValid = false;

      // A TvInputItem is checked only when it is the same instance as selection, so passing null
      // unchecks all of them. Items of other types are left alone.
      for (BindableItem item : getItems())
      {
         if (item instanceof TvInputItem)
         {
            isSelectionValid = item == selection;
            item.setChecked(isSelectionValid);
         }
      }

      // onRefresh is called before onSelectionChanged. A null selection reports false, and any
      // item reports true.
      if (listener != null)
      {
         listener.onRefresh();
         listener.onSelectionChanged(selection != null);
      }
   }

   @Override
   public int getIndex()
   {
      return 128;
   }

   @Override
   public void cancel()
   {
      listener = null;
      hdmiArcItem = null;
      opticalItem = null;
      coaxItem = null;

      presenter = null;

      super.cancel();
   }

   @Override
   public int getLayoutId()
   {
      return AppResources.LayoutIds.selectInput;
   }

   public TvConfigWrapper getTvConfig()
   {
      // Returns null when no device is registered for the controller's player id, and the
      // constructor then adds no items.
      DeviceConfigWrapper device = DeviceConfigProvider.getDevice(presenter.getPlayerId());

      return device != null ? device.getTvConfig() : null;
   }

   @Override
   public SelectInputView getView()
   {
      // The root of the inflated layout must be a SelectInputView or the cast fails. initViews
      // binds its children before the view is returned.
      SelectInputView view = (SelectInputView)createLayoutInflater().inflate(getLayoutId(), null);
      view.initViews(getLayoutId());
      return view;
   }

   public void showHdmiArcError()
   {
      // Puts the fixed ARC label back on the ARC item and unchecks every input, so the listener
      // receives false.
      hdmiArcItem.setLabel(StringResources.getString(AppResources.StringIds.hdmiArcLabel));
      applySelection(null);
   }

   public void clearSelection()
   {
      applySelection(null);
   }

   public void setListener(InputSelectListener listener)
   {
      this.listener = listener;
   }

   /**
    * Receives updates when the selected TV input changes.
    */
   public interface InputSelectListener
   {
      void onRefresh();

      /**
       * @param isValid
       *           true if an input is selected.
       */
      void onSelectionChanged(boolean isValid);
   }

   /**
    * These static helpers let the anonymous Runnables in the constructor reach the private fields
    * and applySelection. Each one reads the field at call time.
    */
   static void updateSelection(SelectInputModel model, TvInputItem tvInputItem)
   {
      model.applySelection(tvInputItem);
   }

   static TvInputItem getHdmiArcItem(SelectInputModel model)
   {
      return model.hdmiArcItem;
   }

   static TvInputItem getOpticalItem(SelectInputModel model)
   {
      return model.opticalItem;
   }

   static TvInputItem getCoaxItem(SelectInputModel model)
   {
      return model.coaxItem;
   }

   static CinemaController getPresenter(SelectInputModel model)
   {
      return model.presenter;
   }

}
