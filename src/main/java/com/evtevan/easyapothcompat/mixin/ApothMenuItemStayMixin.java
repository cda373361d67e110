package com.evtevan.easyapothcompat.mixin;

import com.evtevan.easyapothcompat.EasyApothCompat;
import com.evtevan.easyapothcompat.IStoredItemTile;

import dev.shadowsoffire.apotheosis.ench.table.ApothEnchantmentMenu;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Item persistence on closing the enchantment GUI.
 *
 * <h3>Steps</h3>
 * <ol>
 *   <li><b>Cursor item:</b> the item still held on the cursor is returned to the
 *       player's inventory, or dropped if the player is dead or disconnected.</li>
 *   <li><b>Slot-write to BE:</b> slot 0 of the menu's container is copied into the
 *       enchanting table's block entity ({@link IStoredItemTile}) and a block update
 *       is sent to clients. Without such a block entity the item goes back to the
 *       player instead.</li>
 * </ol>
 * The original {@code removed()} is cancelled afterwards. Only Apotheosis'
 * {@link ApothEnchantmentMenu} is affected.
 */
@Mixin(value = EnchantmentMenu.class)
public abstract class ApothMenuItemStayMixin {

    @Inject(
        method = "removed",
        at = @At("HEAD"),
        cancellable = true
    )
    private void easyapothcompat$itemStay(Player player, CallbackInfo ci) {
        // Checked first, so a disabled module always keeps the normal removed().
        if (!EasyApothCompat.enchModuleEnabled) return;
        // Only target Apotheosis' enchanting menu — vanilla enchanting tables and other
        // menu types keep their original removed() behavior.
        if (!((Object) this instanceof ApothEnchantmentMenu)) return;

        EnchantmentMenu menu = (EnchantmentMenu)(Object) this;

        // Step 1: return the player's cursor item to their inventory.
        if (player instanceof ServerPlayer serverPlayer) {
            ItemStack carried = menu.m_142621_();
            if (!carried.m_41619_()) {
                // Same rule as the anvil: only a living, connected player gets the carried stack
                // back; otherwise it is dropped.
                if (player.m_6084_() && !serverPlayer.m_9232_()) {
                    player.m_150109_().m_150079_(carried);
                } else {
                    player.m_36176_(carried, false);
                }
                menu.m_142503_(ItemStack.f_41583_);
            }
        }

        // Step 2: write slot 0 into the BE and notify clients.
        boolean handled = menu.f_39450_.m_6721_((world, pos) -> {
            // On the client it returns true, so the fallback below does not run there either.
            if (world.f_46443_) {
                // Client side: nothing to store.
                return true;
            }

            ItemStack item = menu.f_39449_.m_8020_(0);
            var blockEntity = world.m_7702_(pos);

            if (blockEntity instanceof IStoredItemTile storedItemTile) {
                // A copy goes into the tile; the container slot keeps its stack, and the cancelled
                // removed() does not return it.
                storedItemTile.easyapothcompat$setStoredItem(item.m_41777_());
                // Marks the tile for saving, and the block update sends the new item to clients
                // through the update packet.
                blockEntity.m_6596_();
                ((ServerLevel) world)
                    .m_7726_().m_8450_(pos);
                return true;
            }

            // No storing block entity: give the item back on the server side.
            if (!item.m_41619_() && player instanceof ServerPlayer) {
                player.m_150109_().m_150079_(item);
                // Emptying the slot after handing the item over keeps it from being given out
                // twice.
                menu.f_39449_.m_6836_(0, ItemStack.f_41583_);
            }

            return true;
        }).orElse(false);

        // Fallback: the menu has no level access, so return the item to the player on
        // the server side.
        if (!handled && player instanceof ServerPlayer) {
            // Level access returned nothing, so the item goes back to the player to avoid losing
            // it.
            ItemStack item = menu.f_39449_.m_8020_(0);
            if (!item.m_41619_()) {
                player.m_150109_().m_150079_(item);
                menu.f_39449_.m_6836_(0, ItemStack.f_41583_);
            }
        }

        // Cancelled on every path, so the normal removed() never also returns the item.
        ci.cancel();
    }
}
