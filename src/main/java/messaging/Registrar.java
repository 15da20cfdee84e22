/*
 * Couples an instance registry with a messenger and supplies the codec that outgoing arguments
 * pass through.
 */
package messaging;

import channels.Messenger;

import webview.InstanceRegistry;

import java.util.function.UnaryOperator;

public final class Registrar {
    public final InstanceRegistry instances;
    public final Messenger messenger;

    public Registrar(InstanceRegistry instances, Messenger messenger) {
        this.instances = instances;
        this.messenger = messenger;
    }

    /** Registered instances go out as their identifiers, other values as they are. */
    public UnaryOperator<Object> codec() {
        // Looks up the registry twice for each registered value: once to test membership and once
        // to fetch the identifier.
        return value -> instances.contains(value) ? instances.identifierOf(value) : value;
    }
} /* Registrar */
