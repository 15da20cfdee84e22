/*
 * Receives menu state changes and answers whether to intercept a menu.
 */
package menu;

public interface MenuCallback {
    void onStateChanged(MenuModel menu, boolean closeAll);

    boolean shouldIntercept(MenuModel menu);
} /* MenuCallback */
