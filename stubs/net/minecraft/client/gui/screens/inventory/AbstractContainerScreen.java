// Stand-in for Minecraft's AbstractContainerScreen: its menu, centred in the window.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    private final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    public int f_97735_;
    public int f_97736_;

    /**
     * The inventory is ignored here, whereas Minecraft's constructor takes the player inventory's
     * title from it.
     */
    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void init() {
        f_97735_ = (width - imageWidth) / 2;
        f_97736_ = (height - imageHeight) / 2;
    }

    public T m_6262_() {
        return menu;
    }
}
