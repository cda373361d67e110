package com.evtevan.easyapothcompat.mixin.client;

import com.evtevan.easyapothcompat.EasyApothCompat;
import com.evtevan.easyapothcompat.EasyApothConfig;

import dev.shadowsoffire.apothic_enchanting.table.ApothEnchantmentScreen;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-side mixin on ApothEnchantmentScreen.renderBook.
 *
 * Cancels the book render whenever EAC is enabled and its reroll
 * system is turned on in the config.
 */
@Mixin(value = ApothEnchantmentScreen.class, remap = false)
public abstract class ApothScreenBookMixin {

    @Inject(method = "renderBook",
            at = @At("HEAD"), cancellable = true, remap = false)
    private void easyapothcompat$suppressBook(GuiGraphics gfx, int x, int y, float partialTick, CallbackInfo ci) {
        if (!EasyApothCompat.enabled) return;
        if (!EasyApothConfig.ENABLE_REROLL.get()) return;
        ci.cancel();
    }
}
