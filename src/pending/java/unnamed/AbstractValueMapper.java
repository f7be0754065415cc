/*
 * A property reference whose schema comes from ReflectionSupport.getProperty called on itself. Its
 * resolve delegates straight to get for the given receiver object.
 */
package unnamed;

public abstract class AbstractValueMapper extends PropertyReferenceBase implements PropertyGetter {
    public AbstractValueMapper(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    protected Named createSchema() {
        return ReflectionSupport.getProperty(this);
    }

    @Override
    public Object resolve(Object obj) {
        return get(obj);
    }
}
