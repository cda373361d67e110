/*
 * Adds a reroll button to the Apothic enchanting screen each time that screen finishes
 * initializing, but only when the compat is enabled and the reroll option is on. Pressing the
 * button sends container button id 3 for the open menu through the client game mode. The
 * server-side menu then receives it as an ordinary menu button click.
 */
package com.evtevan.easyapothcompat.client;

import com.evtevan.easyapothcompat.EasyApothCompat;
import com.evtevan.easyapothcompat.EasyApothConfig;

import dev.shadowsoffire.apothic_enchanting.table.ApothEnchantmentMenu;
import dev.shadowsoffire.apothic_enchanting.table.ApothEnchantmentScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

/** Client-only wiring: adds the reroll button to the enchanting screen. */
@EventBusSubscriber(modid = "easyapothcompat", value = Dist.CLIENT)
public final class EasyApothCompatClient {

    private EasyApothCompatClient() {}

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!EasyApothCompat.enabled) return;
        if (!EasyApothConfig.ENABLE_REROLL.get()) return;
        if (event.getScreen() instanceof ApothEnchantmentScreen enchantScreen) {
            AbstractContainerScreen<?> screen = enchantScreen;
            ApothEnchantmentMenu menu = (ApothEnchantmentMenu) screen.getMenu();
            // Offsets are relative to the GUI's top-left corner; because Init.Post runs again on
            // resize, the button follows the GUI.
            int x = screen.getGuiLeft() + 14;
            int y = screen.getGuiTop() + 16;
            event.addListener(new RerollButton(x, y, menu, () -> {
                Minecraft mc = Minecraft.getInstance();
                // gameMode is null when no world is joined, and then the click is dropped.
                if (mc.gameMode != null) mc.gameMode.handleInventoryButtonClick(menu.containerId, 3);
            }));
        }
    }
}
