/*
 * Returns the registrar's components in their order. Each named component gets a factory that runs
 * the original factory between TraceSections.beginTrace(name) and endTrace, while unnamed
 * components are kept unchanged.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {

    @Override
    public List<Component<?>> processComponents(ComponentRegistrar registrar) {
        List<Component<?>> result = new ArrayList<>();
        for (Component<?> component : registrar.getComponents()) {
            final String name = component.getName();
            if (name != null) {
                // Holds the original component, because the loop variable is reassigned to the
                // wrapped copy below.
                final Component<?> tracedComponent = component;
                component = component.withFactory(new ComponentFactory() {
                    @Override
                    public Object create(ComponentContainer container) {
                        try {
                            TraceSections.beginTrace(name);
                            return tracedComponent.getFactory().create(container);
                        } finally {
                            TraceSections.endTrace();
                        }
                    }
                });
            }

            result.add(component);
        }

        return result;
    }
}
