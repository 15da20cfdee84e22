/*
 * Produces a value of any type on each call to get.
 */
package factory;

public interface ValueFactory {
    Object get();
} /* ValueFactory */
