/*
 * Supplies the audio delay settings page: it reads the current delay from a host once, when built,
 * and inflates an AudioDelayView for it, while the host supplies the player id, the range and the
 * write-back of a new value.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.InputErrorHandler;
import unnamed.StringResources;

public class AudioDelayItem extends InputErrorHandler {
   private AudioDelayItem.AudioDelayHost host;
   /**
    * Copied from the host in the constructor and never reread, so later changes made through the
    * host are not seen here.
    */
   private int value;

   public AudioDelayItem(AudioDelayItem.AudioDelayHost host) {
      this.host = host;
      this.value = host.getValue();
   }

   public AudioDelayView getView() {
      AudioDelayView view = (AudioDelayView)this.getInflater().inflate(this.getLayoutId(), null);
      view.initViews(this.getLayoutId());
      return view;
   }

   public String getTitle() {
      return StringResources.getString(StringIds.audioDelayTitle);
   }

   public AudioDelayItem.AudioDelayHost getHost() {
      return this.host;
   }

   public int getValue() {
      return this.value;
   }

   public int getLayoutId() {
      return LayoutIds.audioDelayView;
   }

   public abstract static class AudioDelayHost {
      /**
       * Returns a new three-value array on each call; subclasses may override it.
       */
      public int[] getRange() {
         return new int[]{5, 0, 500};
      }

      public abstract int getPlayerId();

      public abstract int getValue();

      public abstract void setValue(int value);
   }
}
