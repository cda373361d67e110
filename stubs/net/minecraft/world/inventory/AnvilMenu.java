// Stand-in for Minecraft's AnvilMenu: the result is the left item once both inputs are filled.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class AnvilMenu extends ItemCombinerMenu {
    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ANVIL, containerId, inventory, access);
    }

    @Override
    public void m_6199_(Container container) {
        if (container != f_39769_) return;
        boolean both = !f_39769_.m_8020_(0).m_41619_() && !f_39769_.m_8020_(1).m_41619_();
        resultSlots.m_6836_(0, both ? f_39769_.m_8020_(0).m_41777_() : ItemStack.f_41583_);
    }
}
