package com.evtevan.easyapothcompat.mixin;

import com.evtevan.easyapothcompat.IStoredItemTile;

import dev.shadowsoffire.apotheosis.ench.table.ApothEnchantTile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds per-block-entity item storage to the enchanting table (the
 * "item-always-visible" feature).
 *
 * <p>Injects a single {@link ItemStack} field alongside serialization hooks into
 * {@link ApothEnchantTile}. The field holds the item left in the enchanting GUI when
 * it was closed.
 */
@Mixin(value = ApothEnchantTile.class, remap = false)
public class ApothEnchantTileMixin implements IStoredItemTile {

    // ── Field injection ──────────────────────────────────────────────────

    @Unique
    private ItemStack easyapothcompat$storedItem = ItemStack.f_41583_;

    // ── IStoredItemTile getters/setters ─────────────────────────────

    @Override
    public ItemStack easyapothcompat$getStoredItem() {
        return easyapothcompat$storedItem;
    }

    @Override
    public void easyapothcompat$setStoredItem(ItemStack stack) {
        // Null is normalised to the empty stack, so readers never see null.
        easyapothcompat$storedItem = stack != null ? stack : ItemStack.f_41583_;
    }

    // ── NBT persistence ──────────────────────────────────────────────────

    /**
     * Writes the stored {@link ItemStack} (if not empty) into the save tag under
     * key {@code "eac_item"} using a fresh sub-tag.
     */
    @Inject(
        method = "m_183515_",          // saveAdditional
        at = @At("TAIL"),
        remap = false
    )
    private void easyapothcompat$save(CompoundTag tag, CallbackInfo ci) {
        // Nothing is written while the slot is empty; the load hook treats a missing key as empty.
        if (!easyapothcompat$storedItem.m_41619_()) {
            tag.m_128365_("eac_item", easyapothcompat$storedItem.m_41739_(new CompoundTag()));
        }
    }

    /**
     * Reads the stored {@link ItemStack} from the save tag; defaults to an empty stack
     * if the key is missing.
     */
    @Inject(
        method = "m_142466_",          // load
        at = @At("TAIL"),
        remap = false
    )
    private void easyapothcompat$load(CompoundTag tag, CallbackInfo ci) {
        if (tag.m_128441_("eac_item")) {
            easyapothcompat$storedItem = ItemStack.m_41712_(tag.m_128469_("eac_item"));
        } else {
            // Resets explicitly, so a reload without the key clears any previously stored item.
            easyapothcompat$storedItem = ItemStack.f_41583_;
        }
    }
}
