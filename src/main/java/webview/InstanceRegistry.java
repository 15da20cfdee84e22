/*
 * Maps instances to identifiers by identity rather than equals, so two equal but distinct objects
 * get separate entries. Every method locks the registry.
 */
package webview;

import java.util.IdentityHashMap;
import java.util.Map;

/** The native instances the host knows, by identifier. */
public final class InstanceRegistry {
    private final Map<Object, Long> identifiers = new IdentityHashMap<>();

    /**
     * Adding the same instance again replaces its identifier.
     */
    public synchronized void add(Object instance, long identifier) {
        identifiers.put(instance, identifier);
    }

    public synchronized boolean contains(Object instance) {
        return identifiers.containsKey(instance);
    }

    public synchronized Long identifierOf(Object instance) {
        return identifiers.get(instance);
    }
} /* InstanceRegistry */
