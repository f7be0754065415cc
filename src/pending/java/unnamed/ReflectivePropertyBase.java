/*
 * A property reference built from a flags bitmask. Bit 1 is passed to the superclass as a boolean,
 * and bit 2 marks the property as synthetic; for example, flags 3 sets both. A synthetic instance
 * resolves to itself and refuses reflective access. Equality compares owner, name, signature and
 * bound receiver with another instance of this class, or falls back to the resolved form for other
 * holders.
 */
package unnamed;

public abstract class ReflectivePropertyBase extends PropertyReference implements ObservableValueHolder {
    private final boolean synthetic;

    public ReflectivePropertyBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.synthetic = (flags & 2) == 2;
    }

    @Override
    public Named resolve() {
        // Synthetic properties are never resolved further and stand for themselves.
        return this.synthetic ? this : super.resolve();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ReflectivePropertyBase) {
            ReflectivePropertyBase reflectivePropertyBase = (ReflectivePropertyBase) obj;
            return getOwner().equals(reflectivePropertyBase.getOwner()) && getName().equals(reflectivePropertyBase.getName()) && getSignature().equals(reflectivePropertyBase.getSignature()) && Intrinsics.areEqual(getBoundReceiver(), reflectivePropertyBase.getBoundReceiver());
        }
        // Any other holder is compared against the resolved form, so equality can be decided by
        // that holder's own equals.
        if (obj instanceof ObservableValueHolder) {
            return obj.equals(resolve());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The receiver is left out, which keeps equal instances, which share owner, name and
        // signature, hashing alike.
        return (((getOwner().hashCode() * 31) + getName().hashCode()) * 31) + getSignature().hashCode();
    }

    protected ObservableValueHolder resolveSynthetic() {
        if (!this.synthetic) {
            // Non-synthetic properties delegate to the reflected object from the superclass, cast
            // to the holder type.
            return (ObservableValueHolder) super.getReflected();
        }
        // For synthetic properties, the notSupported call is reached before anything is returned;
        // null follows only if that call returns.
        Reflection.notSupported("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
        return null;
    }

    @Override
    public String toString() {
        Named resolve = resolve();
        // A fixed description is used only when resolving yields this same object, as it does for
        // synthetic properties.
        if (resolve != this) {
            return resolve.toString();
        }
        return "property " + getName() + " (Kotlin reflection is not available)";
    }
}
