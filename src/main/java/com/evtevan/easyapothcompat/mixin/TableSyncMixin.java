package com.evtevan.easyapothcompat.mixin;

import com.evtevan.easyapothcompat.EacAttachments;
import com.evtevan.easyapothcompat.EasyApothCompat;

import dev.shadowsoffire.apothic_enchanting.table.EnchantmentTableItemHandler;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.EnchantingTableBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Writes the enchanting table's EAC state into the block-entity update
 * packet. Applied to the base BlockEntity class, so the handlers check
 * for an enchanting table themselves.
 *
 * Reads the STORED_ITEM attachment and the table's lapis slot on the
 * server and writes them to the update tag. On the client,
 * {@link EnchantingTableLoadMixin} reads them back into the attachments.
 */
@Mixin(BlockEntity.class)
public abstract class TableSyncMixin {

    @Inject(method = "getUpdatePacket", at = @At("HEAD"), cancellable = true)
    private void easyapothcompat$updatePacket(CallbackInfoReturnable<Packet<ClientGamePacketListener>> cir) {
        if (!EasyApothCompat.enabled) return;
        if (!((Object) this instanceof EnchantingTableBlockEntity)) return;
        cir.setReturnValue(ClientboundBlockEntityDataPacket.create((BlockEntity) (Object) this));
    }

    @Inject(method = "getUpdateTag", at = @At("RETURN"))
    private void easyapothcompat$updateTag(HolderLookup.Provider registries, CallbackInfoReturnable<CompoundTag> cir) {
        if (!EasyApothCompat.enabled) return;
        if (!((Object) this instanceof EnchantingTableBlockEntity be)) return;
        CompoundTag tag = cir.getReturnValue();
        ItemStack stored = be.getData(EacAttachments.STORED_ITEM.get());
        if (!stored.isEmpty()) tag.put("eac_item", stored.saveOptional(registries));
        // Sync the lapis slot for the client's RENDER_LAPIS attachment.
        var lapis = be.getData(EnchantmentTableItemHandler.TYPE).getStackInSlot(0);
        if (!lapis.isEmpty()) tag.put("eac_lapis", lapis.saveOptional(registries));
    }
}
