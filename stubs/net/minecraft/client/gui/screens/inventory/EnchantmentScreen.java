// Stand-in for Minecraft's EnchantmentScreen: rendering draws the book (recorded as a blit of its
// texture); clicks are not handled here.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.EnchantmentMenu;

public class EnchantmentScreen extends AbstractContainerScreen<EnchantmentMenu> {
    private static final ResourceLocation BOOK = new ResourceLocation("minecraft", "textures/entity/enchanting_table_book.png");

    public EnchantmentScreen(EnchantmentMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBook(graphics, f_97735_ + 33, f_97736_ + 31, partialTick);
    }

    private void renderBook(GuiGraphics graphics, int x, int y, float partialTick) {
        graphics.m_280218_(BOOK, x, y, 0, 0, 64, 32);
    }

    /**
     * Every click gives false here, whereas Minecraft's screen sends a click on an enchanting
     * option to the server.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }
}
