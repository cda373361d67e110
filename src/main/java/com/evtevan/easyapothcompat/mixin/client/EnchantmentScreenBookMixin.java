package com.evtevan.easyapothcompat.mixin.client;

import com.evtevan.easyapothcompat.EasyApothCompat;
import com.evtevan.easyapothcompat.EasyApothConfig;

import dev.shadowsoffire.apothic_enchanting.table.ApothEnchantmentScreen;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses the enchantment-book drawing in the enchanting table screen
 * when the mod is enabled and the reroll feature is on, by cancelling the
 * book draw at HEAD.
 */
@Mixin(value = ApothEnchantmentScreen.class, remap = false)
public abstract class EnchantmentScreenBookMixin {

    @Inject(method = "extractBook", at = @At("HEAD"), cancellable = true, remap = false)
    private void easyapothcompat$suppressBook(GuiGraphicsExtractor gfx, int x, int y, CallbackInfo ci) {
        if (EasyApothCompat.enabled && EasyApothConfig.ENABLE_REROLL.get()) {
            ci.cancel();
        }
    }
}
