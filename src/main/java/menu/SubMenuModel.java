/*
 * Follows parentMenu upward until a menu returns itself, so a submenu's root is the top menu of
 * its chain; closing works as in MenuModel.
 */
package menu;

/** A submenu, opened from an item of its parent. */
public final class SubMenuModel extends MenuModel {
    public final MenuModel parentMenu;
    public final Object item;

    public SubMenuModel(MenuModel parentMenu, Object item) {
        this.parentMenu = parentMenu;
        this.item = item;
    }

    @Override
    public MenuModel getRootMenu() {
        return parentMenu.getRootMenu();
    }
} /* SubMenuModel */
