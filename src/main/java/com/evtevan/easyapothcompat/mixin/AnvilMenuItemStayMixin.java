package com.evtevan.easyapothcompat.mixin;

import com.evtevan.easyapothcompat.EasyApothCompat;
import com.evtevan.easyapothcompat.IAnvilItemTile;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.ItemStackHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Item persistence on closing the Anvil GUI.
 *
 * <p>Applied to {@link ItemCombinerMenu} because that is where {@link AnvilMenu}'s
 * {@code removed()} is declared; only anvil menus whose block entity is an
 * {@link IAnvilItemTile} on the server are affected.
 *
 * <h3>What this does on {@code removed()}</h3>
 * <ol>
 *   <li>Return the <em>carried</em> item (if any) to the player's inventory, or drop it
 *       if the player is dead or disconnected.</li>
 *   <li>Copy slots 0/1 of the anvil {@code Container} into the tile's ItemStackHandler
 *       so the items stay on the anvil (rendered by
 *       {@link com.evtevan.easyapothcompat.client.AnvilItemRenderer}).</li>
 *   <li>If the tile is gone by then, give the input items back to the player.</li>
 * </ol>
 * The original {@code removed()} is cancelled afterwards.
 */
@Mixin(ItemCombinerMenu.class)
public abstract class AnvilMenuItemStayMixin {

    /**
     * Slots 0 and 1 of this container are the anvil inputs that get copied into the tile.
     */
    @Shadow protected Container f_39769_;
    @Shadow protected ContainerLevelAccess f_39770_;

    /**
     * Runs when the anvil GUI closes. See class javadoc for the behavior.
     */
    @Inject(
        method = "removed",
        at = @At("HEAD"),
        cancellable = true
    )
    private void easyapothcompat$anvilItemStay(Player player, CallbackInfo ci) {
        if (!EasyApothCompat.anvilModuleEnabled) return;
        if (!((Object) this instanceof AnvilMenu)) return;

        // The anvil path is taken only when this is the server and the tile at the position stores
        // items. Client menus and plain anvils fall through to the normal removed().
        boolean ours = f_39770_.m_6721_(
            (world, pos) -> !world.f_46443_ && world.m_7702_(pos) instanceof IAnvilItemTile
        ).orElse(false);
        if (!ours) return;

        var self = (AbstractContainerMenu)(Object) this;

        // The carried stack is handled before anything else so it is never lost when the original
        // removed() is cancelled.
        if (player instanceof ServerPlayer serverPlayer) {
            ItemStack carried = self.m_142621_();
            if (!carried.m_41619_()) {
                // A dead or disconnected player cannot receive items, so the stack is dropped into
                // the world instead.
                if (player.m_6084_() && !serverPlayer.m_9232_()) {
                    player.m_150109_().m_150079_(carried);
                } else {
                    player.m_36176_(carried, false);
                }
                // Clears the cursor so the same stack cannot be handed out twice.
                self.m_142503_(ItemStack.f_41583_);
            }
        }

        f_39770_.m_39292_((world, pos) -> {
            BlockEntity te = world.m_7702_(pos);
            if (te instanceof IAnvilItemTile anvil) {
                ItemStackHandler inv = anvil.easyapothcompat$getAnvilInventory();
                for (int i = 0; i < 2; i++) {
                    // Copies are stored, so the tile never shares stack instances with the menu
                    // container.
                    inv.setStackInSlot(i, f_39769_.m_8020_(i).m_41777_());
                }
            } else if (player instanceof ServerPlayer) {
                // The tile vanished while the GUI was open, so every non-empty input goes back to
                // the player rather than being lost.
                for (int i = 0; i < f_39769_.m_6643_(); i++) {
                    ItemStack stack = f_39769_.m_8020_(i);
                    if (!stack.m_41619_()) {
                        player.m_150109_().m_150079_(stack);
                    }
                }
            }
        });

        // Cancelled on every path that reaches here, so the normal removed() never returns the
        // inputs a second time.
        ci.cancel();
    }
}
