package com.evtevan.easyapothcompat.mixin;

import com.evtevan.easyapothcompat.EasyApothCompat;
import com.evtevan.easyapothcompat.EasyApothConfig;
import com.evtevan.easyapothcompat.EasyMagicConfig;

import dev.shadowsoffire.apotheosis.ench.table.ApothEnchantmentMenu;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds the reroll feature to the enchantment GUI.
 *
 * <h3>What it does</h3>
 * <p>Injects at HEAD of {@link ApothEnchantmentMenu}'s menu button handler and takes
 * over button id 4. The reroll succeeds only if it is enabled, there is an item to
 * enchant and the player (unless in creative) has enough lapis and XP; it then picks a
 * new enchantment seed and deducts the configured costs. Other button ids are left to
 * Apotheosis.
 */
@Mixin(value = ApothEnchantmentMenu.class, remap = false)
public abstract class ApothMenuRerollMixin extends AbstractContainerMenu {

    protected ApothMenuRerollMixin(MenuType<?> menuType, int id) {
        super(menuType, id);
    }

    @Inject(
        method = "m_6366_",
        at = @At("HEAD"),
        cancellable = true,
        remap = false
    )
    private void easyapothcompat$handleReroll(Player player, int id,
                                        CallbackInfoReturnable<Boolean> cir) {
        // Only handle the reroll button (id 4) — pass other ids through to Apoth.
        if (id != 4) return;

        // Check if reroll is enabled in config.
        if (!EasyApothConfig.ENABLE_REROLL.get() || !EasyApothCompat.enchModuleEnabled) {
            // Any id-4 press while disabled is consumed and reported as failed; Apotheosis never
            // sees it.
            cir.setReturnValue(false);
            return;
        }

        // Cast to parent for field access.
        EnchantmentMenu parent = (EnchantmentMenu)(Object) this;

        // No item in the input slot: no reroll possible.
        if (parent.m_38853_(0).m_7993_().m_41619_()) {
            cir.setReturnValue(false);
            return;
        }

        // Read configured costs.
        int lapisCost = EasyMagicConfig.lapisCost();
        int xpCost = EasyMagicConfig.xpCost();

        ItemStack lapisStack = parent.m_38853_(1).m_7993_();

        // Verify resources (before reroll).
        if (!player.m_150110_().f_35937_) {
            // A non-positive cost disables that check.
            if (lapisCost > 0 && lapisStack.m_41613_() < lapisCost) {
                cir.setReturnValue(false);
                return;
            }
            if (xpCost > 0) {
                // Compared in total points rather than levels, because the deduction below removes
                // points.
                int totalXp = easyapothcompat$getTotalXp(player);
                if (totalXp < xpCost) {
                    cir.setReturnValue(false);
                    return;
                }
            }
        }

        // Execute reroll + deduct costs.
        parent.f_39450_.m_39292_((world, pos) -> {
            // Pick a new enchantment seed for a fresh roll.
            player.m_7408_(parent.f_39449_.m_8020_(0), 0);
            // Writes the new seed into the menu's synced data so the client shows the new offers.
            parent.f_39452_.m_6422_(player.m_36322_());

            // Deduct lapis + XP (creative players pay nothing).
            if (!player.m_150110_().f_35937_) {
                if (lapisCost > 0) {
                    // Shrinks the slot's live stack; when it empties, the slot is set to the empty
                    // stack explicitly.
                    lapisStack.m_41774_(lapisCost);
                    if (lapisStack.m_41619_()) {
                        parent.m_38853_(1).m_5852_(ItemStack.f_41583_);
                    }
                }
                if (xpCost > 0) {
                    // A negative amount removes points, and levels are lowered as needed.
                    player.m_6756_(-xpCost);
                }
            }

            parent.f_39449_.m_6596_();
            // Recomputes the offers from the changed container using the new seed.
            parent.m_6199_(parent.f_39449_);
        });

        // Returns true even when there is no level access and nothing ran.
        cir.setReturnValue(true);
    }

    /**
     * Calculates the total XP points a player has: the points for the current level
     * plus the progress towards the next one.
     */
    @Unique
    private static int easyapothcompat$getTotalXp(Player player) {
        int level = player.f_36078_;
        int total;
        if (level < 17) {
            // Total points to reach the current level. Example: level 10 gives 100 + 60 = 160.
            total = level * level + 6 * level;
        } else if (level < 32) {
            // Levels 17–31. Example: level 20 gives 1000 − 810 + 360 = 550.
            total = (int)(2.5f * level * level - 40.5f * level + 360.0f);
        } else {
            // Level 32 and up. Example: level 40 gives 7200 − 6500 + 2220 = 2920.
            total = (int)(4.5f * level * level - 162.5f * level + 2220.0f);
        }
        // Adds the progress bar fraction multiplied by the points needed for the next level.
        return total + (int)(player.m_36323_() * player.f_36080_);
    }
}
