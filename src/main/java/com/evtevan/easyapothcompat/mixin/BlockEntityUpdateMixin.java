package com.evtevan.easyapothcompat.mixin;

import com.evtevan.easyapothcompat.EasyApothCompat;
import com.evtevan.easyapothcompat.IStoredItemTile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.ItemStackHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Client synchronisation for the enchanting table's stored item.
 *
 * <p>Intercepts {@code BlockEntity.getUpdatePacket()} for block entities implementing
 * {@link IStoredItemTile} and replaces it with a data packet whose NBT carries the
 * stored item ({@code "eac_item"}) and, if the block entity exposes an
 * {@link ItemStackHandler} as item handler capability, that inventory
 * ({@code "inventory"}).
 */
@Mixin(BlockEntity.class)
public class BlockEntityUpdateMixin {

    /**
     * {@code getUpdatePacket()} — creates the block-entity-update packet sent from
     * server to client. We replace it with one carrying our NBT.
     */
    @Inject(
        method = "getUpdatePacket",
        at = @At("HEAD"),
        cancellable = true
    )
    private void easyapothcompat$getUpdatePacket(CallbackInfoReturnable<Packet<ClientGamePacketListener>> cir) {
        if (!EasyApothCompat.enchModuleEnabled) return;
        // Only intercept block entities that implement our IStoredItemTile interface.
        if (!((Object) this instanceof IStoredItemTile)) return;

        // The tag function is called when the packet is built, so it reflects the tile at send
        // time.
        cir.setReturnValue(ClientboundBlockEntityDataPacket.m_195642_(
            (BlockEntity)(Object) this,
            be -> {
                CompoundTag tag = new CompoundTag();
                ItemStack stack = ((IStoredItemTile) be).easyapothcompat$getStoredItem();
                if (!stack.m_41619_()) {
                    // Same key and format the table tile uses for saving, so the client load hook
                    // reads it directly.
                    tag.m_128365_("eac_item", stack.m_41739_(new CompoundTag()));
                }
                // Include the block entity's inventory via Forge ITEM_HANDLER capability.
                be.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(handler -> {
                    // Other handler types have no serializeNBT here, so their inventory is not
                    // sent.
                    if (handler instanceof ItemStackHandler stackHandler) {
                        tag.m_128365_("inventory", stackHandler.serializeNBT());
                    }
                });
                return tag;
            }
        ));
    }
}
