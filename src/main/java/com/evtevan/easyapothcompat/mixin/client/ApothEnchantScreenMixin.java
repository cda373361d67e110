/*
 * Hooks the vanilla enchanting screen but acts only when the instance is the Apotheosis subclass.
 * For that subclass it cancels the book drawing and intercepts mouse clicks inside the reroll
 * rectangle that the render mixin above draws. A click there asks the menu to accept button id 4,
 * sends the same id on through f_91072_, plays a click sound and consumes the event.
 */
package com.evtevan.easyapothcompat.mixin.client;

import com.evtevan.easyapothcompat.EasyApothCompat;
import com.evtevan.easyapothcompat.EasyApothConfig;

import dev.shadowsoffire.apotheosis.ench.table.ApothEnchantScreen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.EnchantmentMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentScreen.class)
public abstract class ApothEnchantScreenMixin extends AbstractContainerScreen<EnchantmentMenu> {
    protected ApothEnchantScreenMixin(EnchantmentMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    /**
     * Suppresses the spinning book for ApothEnchantScreen.
     */
    @Inject(method = "renderBook", at = @At("HEAD"), cancellable = true)
    private void easyapothcompat$suppressBook(GuiGraphics gfx, int x, int y, float partialTick, CallbackInfo ci) {
        // The cast to Object lets the instanceof check compile against a type unrelated to this
        // mixin class; other enchanting screens keep their book.
        if ((Object) this instanceof ApothEnchantScreen) ci.cancel();
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void easyapothcompat$handleClick(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        if (!((Object)this instanceof ApothEnchantScreen)) return;

        if (EasyApothConfig.ENABLE_REROLL.get() && EasyApothCompat.enchModuleEnabled) {
            if (easyapothcompat$isMouseOverReroll((int) mouseX, (int) mouseY)) {
                EnchantmentMenu menu = this.m_6262_();
                // If the menu rejects id 4 locally, nothing is sent and the click falls through to
                // the normal handler; only an accepted click returns true and stops it.
                if (menu.m_6366_(this.f_96541_.f_91074_, 4)) {
                    this.f_96541_.f_91072_.m_105208_(menu.f_38840_, 4);
                    this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11887_, 1.0F));
                    cir.setReturnValue(true);
                }
            }
        }
    }

    /**
     * This must stay identical to the rectangle in the render mixin, or the drawn button and the
     * clickable area will disagree.
     */
    @Unique private boolean easyapothcompat$isMouseOverReroll(int mouseX, int mouseY) {
        int startX = this.f_97735_ + 14;
        int startY = this.f_97736_ + 16;

        return (startX < mouseX) && (mouseX <= startX + 38) && (startY < mouseY) && (mouseY <= startY + 27);
    }
}
