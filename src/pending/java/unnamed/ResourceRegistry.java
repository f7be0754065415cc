/*
 * Registry mapping a message and field number to extension info, with one lazily loaded shared
 * instance and a separate instance whose map is always empty.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ResourceRegistry {
   static final ResourceRegistry emptyInstance = new ResourceRegistry(true);
   private static volatile ResourceRegistry defaultInstance;
   private final Map<ExtensionKey, ExtensionInfo> extensions;

   ResourceRegistry() {
      this.extensions = new HashMap<ExtensionKey, ExtensionInfo>();
   }

   public static ResourceRegistry getInstance() {
      // Double-checked read of the volatile field: the common path skips the lock, and the
      // re-check under the lock keeps load from running twice.
      ResourceRegistry instance = defaultInstance;
      if (instance != null) {
         return instance;
      }

      ResourceRegistry current;
      synchronized (ResourceRegistry.class) {
         current = defaultInstance;
         if (current == null) {
            // the flag is read, its value is not used
            int mode = RuntimeFlags.mode;
            return defaultInstance = RegistryLoader.load(ResourceRegistry.class);
         }
      }

      return current;
   }

   public final ExtensionInfo findExtension(ProtoMessage message, int fieldNumber) {
      ExtensionKey key = new ExtensionKey(message, fieldNumber);
      // Returns null when no entry matches the key, which is always the case for the empty
      // instance.
      return this.extensions.get(key);
   }

   ResourceRegistry(boolean empty) {
      this.extensions = Collections.emptyMap();
   }
}
