/*
 * The three states of a Host; each Host starts at CREATED.
 */
package component;

public enum HostState {
    CREATED, STARTED, STOPPED
} /* HostState */
