package unnamed;

import com.velrelor.aios.aci.NetworkShareCapability;
import com.velrelor.aios.aci.NetworkShareObserver;
import com.velrelor.aios.aci.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Wraps one capability. The listener list is static and shared by all wrappers; each listener
 * picks wrappers by id through appliesTo.
 */
public class NetworkShareWrapper {
   /**
    * Every access locks on this list.
    */
   private static final List<Listener> observers = new ArrayList<>();
   private NetworkShareCapability capability;
   private NetworkShareObserver observer;
   private int id;

   public NetworkShareWrapper(NetworkShareCapability capability, int id) {
      this.capability = capability;
      this.id = id;
      if (capability != null) {
         this.observer = new NetworkShareObserver() {
            @Override
            public void Updated(final NetworkShareCapability.NSStatus status) {
               // Callbacks may come on any thread; work is posted to the UI thread before
               // listeners run.
               UiThread.post(new Runnable() {
                  @Override
                  public void run() {
                     Logger4.log("NetworkShare", String.format(Locale.US, "Wrapper:%s Updated(%s)", NetworkShareWrapper.this.toString(), status));
                     // Iterates a copy, so listeners may add or remove themselves during dispatch
                     // without a concurrent modification error.
                     Iterator iterator = NetworkShareWrapper.snapshotObservers().iterator();

                     while(iterator.hasNext()) {
                        NetworkShareWrapper.Listener listener = (NetworkShareWrapper.Listener)iterator.next();
                        if (listener.appliesTo(NetworkShareWrapper.this.getId())) {
                           listener.onStatusUpdated(status);
                        }
                     }

                  }
               });
            }

            @Override
            public void Error(final NetworkShareCapability.NSError error) {
               UiThread.post(new Runnable() {
                  @Override
                  public void run() {
                     Logger4.log("NetworkShare", String.format(Locale.US, "Wrapper:%s Error(%s)", NetworkShareWrapper.this.toString(), error));
                     Iterator iterator = NetworkShareWrapper.snapshotObservers().iterator();

                     while(iterator.hasNext()) {
                        NetworkShareWrapper.Listener listener = (NetworkShareWrapper.Listener)iterator.next();
                        if (listener.appliesTo(NetworkShareWrapper.this.getId())) {
                           listener.onError(error);
                        }
                     }

                  }
               });
            }

            @Override
            public void IndexUpdated(final NetworkShareCapability.NSIndexStatus indexStatus) {
               UiThread.post(new Runnable() {
                  @Override
                  public void run() {
                     Logger4.log("NetworkShare", String.format(Locale.US, "Wrapper:%s IndexUpdated(%s)", NetworkShareWrapper.this.toString(), indexStatus));
                     Iterator iterator = NetworkShareWrapper.snapshotObservers().iterator();

                     while(iterator.hasNext()) {
                        NetworkShareWrapper.Listener listener = (NetworkShareWrapper.Listener)iterator.next();
                        if (listener.appliesTo(NetworkShareWrapper.this.getId())) {
                           listener.onIndexUpdated(indexStatus);
                        }
                     }

                  }
               });
            }
         };
         // A failed registration is only logged; the wrapper still works for direct calls but gets
         // no callbacks.
         int result = capability.setNetworkShareObserver(this.observer);
         if (!ErrorController.isSuccessCode(result)) {
            Logger4.log("NetworkShare", String.format(Locale.US, "Error setting NetworkShareObserver: %d, id=%d", result, id));
         }
      } else {
         // With no capability every call returns its default: INVALID_NULL_ARG, unknown status, or
         // an empty string.
         Logger4.log("NetworkShare", String.format(Locale.US, "Error setting NetworkShareObserver: no capability found, id=%d", id));
      }

   }

   static List snapshotObservers() {
      return copyObservers();
   }

   /**
    * The copy is made under the lock so it never sees a half-updated list.
    */
   private static List<Listener> copyObservers() {
      List<Listener> list = observers;
      synchronized(list) {
         return new ArrayList<>(list);
      }
   }

   public static void addObserver(Listener listener) {
      if (listener != null) {
         List<Listener> list = observers;
         synchronized(list) {
            // Duplicates are ignored, so a listener gets each event only once per wrapper.
            if (!list.contains(listener)) {
               list.add(listener);
            }
         }
      }

   }

   public static void clearObservers() {
      List<Listener> list = observers;
      synchronized(list) {
         list.clear();
      }

   }

   public static void removeObserver(Listener listener) {
      if (listener != null) {
         List<Listener> list = observers;
         synchronized(list) {
            list.remove(listener);
         }
      }

   }

   public int createShare(String first, String second, String third, String fourth) {
      int result = Status.Result.INVALID_NULL_ARG.getCode();
      // Reading the field into a local means a concurrent release() cannot null it between the
      // check and the call.
      NetworkShareCapability capability = this.capability;
      if (capability != null) {
         result = capability.createShare(first, second, third, fourth);
      }

      return result;
   }

   public int deleteShare() {
      int result = Status.Result.INVALID_NULL_ARG.getCode();
      NetworkShareCapability capability = this.capability;
      if (capability != null) {
         result = capability.deleteShare();
      }

      return result;
   }

   public int getId() {
      return this.id;
   }

   public NetworkShareCapability.NSIndexStatus getIndexStatus() {
      NetworkShareCapability.NSIndexStatus status = NetworkShareCapability.NSIndexStatus.IS_UNKNOWN;
      NetworkShareCapability capability = this.capability;
      if (capability != null) {
         status = capability.getIndexStatus();
      }

      return status;
   }

   public String getName() {
      String name = "";
      NetworkShareCapability capability = this.capability;
      if (capability != null) {
         name = capability.getName();
      }

      return name;
   }

   public String getSharePath() {
      String path = "";
      NetworkShareCapability capability = this.capability;
      if (capability != null) {
         path = capability.getSharePath();
      }

      return path;
   }

   public NetworkShareCapability.NSStatus getStatus() {
      NetworkShareCapability.NSStatus status = NetworkShareCapability.NSStatus.STATUS_UNKNOWN;
      NetworkShareCapability capability = this.capability;
      if (capability != null) {
         status = capability.getStatus();
      }

      return status;
   }

   public boolean isConfigured() {
      boolean configured = false;
      NetworkShareCapability capability = this.capability;
      if (capability != null) {
         configured = capability.isNetworkShareConfigured();
      }

      return configured;
   }

   public int reIndex() {
      int result = Status.Result.INVALID_NULL_ARG.getCode();
      NetworkShareCapability capability = this.capability;
      if (capability != null) {
         result = capability.reIndex();
      }

      return result;
   }

   /**
    * Unregisters the observer and drops the capability. After this every call returns its default;
    * events already posted still reach the listeners.
    */
   public void release() {
      this.observer = null;
      NetworkShareCapability capability = this.capability;
      if (capability != null) {
         capability.setNetworkShareObserver(null);
      }

      this.capability = null;
   }

   public int remount() {
      int result = Status.Result.INVALID_NULL_ARG.getCode();
      NetworkShareCapability capability = this.capability;
      if (capability != null) {
         result = capability.remount();
      }

      return result;
   }

   @Override
   public String toString() {
      return String.format(Locale.US, "NetworkShareCapability [id:%d]", this.id);
   }

   public interface Listener {
      boolean appliesTo(int id);

      void onError(NetworkShareCapability.NSError error);

      void onIndexUpdated(NetworkShareCapability.NSIndexStatus indexStatus);

      void onStatusUpdated(NetworkShareCapability.NSStatus status);
   }
}
