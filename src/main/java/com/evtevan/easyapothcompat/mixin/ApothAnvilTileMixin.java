package com.evtevan.easyapothcompat.mixin;

import com.evtevan.easyapothcompat.EacAnvilItemHandler;
import com.evtevan.easyapothcompat.IAnvilItemTile;

import dev.shadowsoffire.apotheosis.ench.anvil.AnvilTile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.ItemStackHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Per-block-entity storage for the items left on an anvil: adds a two-slot inventory
 * to Apotheosis' {@code AnvilTile}. The items are rendered on the anvil by
 * {@link com.evtevan.easyapothcompat.client.AnvilItemRenderer}.
 *
 * <p>Implements {@link IAnvilItemTile} so other code can find anvil inventories
 * without depending on {@code AnvilTile} directly.
 *
 * <p><b>NBT key:</b> {@code "eac_anvil_inv"} under the tile root, distinct from the
 * enchanting module's {@code "eac_item"}.
 */
@Mixin(value = AnvilTile.class, remap = false)
public class ApothAnvilTileMixin implements IAnvilItemTile {

    /**
     * A handler is created per tile and bound to this block entity.
     */
    @Unique
    private final ItemStackHandler easyapothcompat$anvilInv =
        new EacAnvilItemHandler((BlockEntity)(Object) this);

    @Override
    public ItemStackHandler easyapothcompat$getAnvilInventory() {
        // The live handler is returned, not a copy; writes through it change the tile directly.
        return easyapothcompat$anvilInv;
    }

    // ── NBT persistence ──────────────────────────────────────────────────

    /**
     * Writes the anvil inventory into the tile's save tag.
     */
    @Inject(
        method = "m_183515_",          // saveAdditional
        at = @At("TAIL"),
        remap = false
    )
    private void easyapothcompat$saveAnvil(CompoundTag tag, CallbackInfo ci) {
        // Runs at TAIL, so the key is added after the tile's own data and nothing overwrites it.
        tag.m_128365_("eac_anvil_inv", easyapothcompat$anvilInv.serializeNBT());
    }

    /**
     * Reads the anvil inventory back from the tile's save tag, if present.
     */
    @Inject(
        method = "m_142466_",          // load
        at = @At("TAIL"),
        remap = false
    )
    private void easyapothcompat$loadAnvil(CompoundTag tag, CallbackInfo ci) {
        // Older saves without the key keep the handler's current contents, which is a new, empty
        // handler.
        if (tag.m_128441_("eac_anvil_inv")) {
            easyapothcompat$anvilInv.deserializeNBT(tag.m_128469_("eac_anvil_inv"));
        }
    }
}
