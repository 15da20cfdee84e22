/*
 * A menu that is its own root and only marks itself closed.
 */
package menu;

public class MenuModel {
    public boolean closed;

    public MenuModel getRootMenu() {
        return this;
    }

    public void close(boolean closeAll) {
        closed = true;
    }
} /* MenuModel */
