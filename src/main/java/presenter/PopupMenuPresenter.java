/*
 * Pairs a fixed menu model with a callback that can be set after construction.
 */
package presenter;

import menu.MenuCallback;
import menu.MenuModel;

public final class PopupMenuPresenter {
    public final MenuModel menu;
    public MenuCallback callback;

    public PopupMenuPresenter(MenuModel menu) {
        this.menu = menu;
    }
} /* PopupMenuPresenter */
