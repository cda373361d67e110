// Stand-in for Apotheosis' enchanting screen: it renders as the vanilla one does.
package dev.shadowsoffire.apotheosis.ench.table;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class ApothEnchantScreen extends EnchantmentScreen {
    public ApothEnchantScreen(ApothEnchantmentMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
