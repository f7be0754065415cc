/*
 * Field form of ReflectedMember; every constructor argument goes straight to the parent.
 */
package unnamed;

public class ReflectedField extends ReflectedMember {

    public ReflectedField(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
