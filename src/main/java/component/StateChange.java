/*
 * A Runnable that sets the host's state when it runs; the state is fixed at construction.
 */
package component;

public final class StateChange implements Runnable {
    public final HostState state;
    public final Host host;

    public StateChange(HostState state, Host host) {
        this.state = state;
        this.host = host;
    }

    @Override
    public void run() {
        host.state = state;
    }
} /* StateChange */
