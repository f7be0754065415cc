/*
 * Adds nothing to MemberReference; it passes all five constructor arguments through unchanged.
 */
package unnamed;

public class ClassMethodInvoker extends MemberReference {

    public ClassMethodInvoker(Object instance, Class classInstance, String methodName, String propertyName, int arg) {
        super(instance, classInstance, methodName, propertyName, arg);
    }
}
