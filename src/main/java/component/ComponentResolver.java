/*
 * Finds a component of the requested type by casting a ComponentMarker holder directly, or by
 * unwrapping a HiltApplicationMarker's component and resolving that again; any other holder throws
 * IllegalStateException, and a null holder fails at getClass.
 */
package component;

import components.ComponentMarker;
import components.HiltApplicationMarker;

public final class ComponentResolver {
    public static <T> T resolve(Object componentHolder, Class<T> component) {
        if (componentHolder instanceof ComponentMarker) {
            return component.cast(componentHolder);
        } else if (componentHolder instanceof HiltApplicationMarker) {
            return resolve(((HiltApplicationMarker)componentHolder).getComponent(), component);
        } else {
            throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s", componentHolder.getClass(), ComponentMarker.class, HiltApplicationMarker.class));
        }
    }

}
