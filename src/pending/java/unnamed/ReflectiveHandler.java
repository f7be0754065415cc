/*
 * Abstract reflective property built with CallableBase.NO_RECEIVER. applyTo forwards to call,
 * createHandle wraps the object with PropertyReflection.named, and complete delegates to the
 * resolved synthetic and returns null.
 */
package unnamed;

public abstract class ReflectiveHandler extends ReflectivePropertyBase implements Invocable {
	public ReflectiveHandler(Class<?> owner, String name, String signature, int arity) {
		super(CallableBase.NO_RECEIVER, owner, name, signature, arity);
	}

	@Override
	protected Named createHandle() {
		return PropertyReflection.named(this);
	}

	@Override
	public Object applyTo(Object receiver, Object arguments) {
		return call(receiver, arguments);
	}

	@Override
	public Result complete() {
		((Invocable) resolveSynthetic()).complete();
		return null;
	}
}
