/*
 * A final value object holding a key and a label, both passed through requireText, plus an enabled
 * flag. Through the constructor shown, the component is always null. equals() and hashCode() use
 * key, label, component and enabled.
 */
package unnamed;

import android.content.ComponentName;

public final class ComponentKey {
   private final String key;
   private final int protocolVersion;
   private final ComponentName component;
   private final String label;
   private final boolean enabled;

   public ComponentKey(String key, String label, int flags, boolean enabled) {
      ArgChecks.requireText(key);
      this.key = key;
      ArgChecks.requireText(label);
      this.label = label;
      this.component = null;
      this.protocolVersion = 4225;
      this.enabled = enabled;
   }

   public final String getKey() {
      return this.key;
   }

   public final String getLabel() {
      return this.label;
   }

   public final ComponentName getComponent() {
      return this.component;
   }

   public final boolean getEnabled() {
      return this.enabled;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ComponentKey)) {
         return false;
      } else {
         ComponentKey that = (ComponentKey)other;
         return HashUtil.equal(this.key, that.key) && HashUtil.equal(this.label, that.label) && HashUtil.equal(this.component, that.component) && this.enabled == that.enabled;
      }
   }

   @Override
   public final int hashCode() {
      // The constant 4225 is hashed in as a fixed element. It shifts every hash in the same way
      // and plays no part in equality.
      return HashUtil.hash(new Object[]{this.key, this.label, this.component, 4225, this.enabled});
   }

   @Override
   public final String toString() {
      // The key takes precedence. The flattened component name is used only when the key is null,
      // and in that case the component must be non-null.
      String key = this.key;
      if (key == null) {
         ComponentName component = this.component;
         ArgChecks.requireNonNull(component);
         return component.flattenToString();
      } else {
         return key;
      }
   }
}
