package com.evtevan.easyapothcompat.mixin;

import com.evtevan.easyapothcompat.EacAttachments;
import com.evtevan.easyapothcompat.EasyApothCompat;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.EnchantingTableBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-side: after loadAdditional(tag) runs on the enchanting table,
 * overwrite the EAC attachments with whatever the tag carries. If the tag
 * doesn't contain an EAC field, clear the attachment (empty item).
 */
@Mixin(EnchantingTableBlockEntity.class)
public abstract class EnchantingTableLoadMixin {

    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void easyapothcompat$readSync(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        if (!EasyApothCompat.enabled) return;
        BlockEntity be = (BlockEntity) (Object) this;
        // Only apply on the client.
        if (be.getLevel() == null || !be.getLevel().isClientSide()) return;
        be.setData(EacAttachments.STORED_ITEM.get(), tag.contains("eac_item")
                ? net.minecraft.world.item.ItemStack.parseOptional(registries, tag.getCompound("eac_item"))
                : net.minecraft.world.item.ItemStack.EMPTY);
        // Lapis synced from the table's slot, kept for rendering.
        be.setData(EacAttachments.RENDER_LAPIS.get(), tag.contains("eac_lapis")
                ? net.minecraft.world.item.ItemStack.parseOptional(registries, tag.getCompound("eac_lapis"))
                : net.minecraft.world.item.ItemStack.EMPTY);
    }
}
