package com.evtevan.easyapothcompat.mixin;

import com.evtevan.easyapothcompat.EasyApothCompat;
import com.evtevan.easyapothcompat.IAnvilItemTile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Client-sync mixin for the 2 anvil item slots.
 *
 * <p>Works like {@link BlockEntityUpdateMixin} does for the enchanting table: block
 * entities implementing {@link IAnvilItemTile} get an update packet and update tag
 * that carry their saved data, so the anvil's items reach the client. Both injectors
 * are gated on the anvil module flag.
 */
@Mixin(BlockEntity.class)
public class AnvilTileSyncMixin {

    /**
     * Replaces the default {@code getUpdatePacket()} for anvil BEs with a block entity
     * data packet.
     */
    @Inject(
        method = "getUpdatePacket",
        at = @At("HEAD"),
        cancellable = true
    )
    private void easyapothcompat$anvilUpdatePacket(CallbackInfoReturnable<Packet<ClientGamePacketListener>> cir) {
        if (!EasyApothCompat.anvilModuleEnabled) return;
        // Only anvil tiles are affected; every other block entity keeps its own packet.
        if (!((Object) this instanceof IAnvilItemTile)) return;

        // This packet builds its payload from getUpdateTag, which the injector below also replaces
        // for anvil tiles, so the client receives the anvil inventory.
        cir.setReturnValue(ClientboundBlockEntityDataPacket.m_195640_(
            (BlockEntity)(Object) this
        ));
    }

    /**
     * Replaces {@code getUpdateTag()} for anvil BEs with the block entity's saved data,
     * which includes the anvil inventory.
     */
    @Inject(
        method = "getUpdateTag",
        at = @At("HEAD"),
        cancellable = true
    )
    private void easyapothcompat$anvilUpdateTag(CallbackInfoReturnable<CompoundTag> cir) {
        if (!EasyApothCompat.anvilModuleEnabled) return;
        if (!((Object) this instanceof IAnvilItemTile)) return;

        // The full saved data is sent, including the anvil inventory written by the save hook.
        cir.setReturnValue(((BlockEntity)(Object) this).m_187482_());
    }
}
