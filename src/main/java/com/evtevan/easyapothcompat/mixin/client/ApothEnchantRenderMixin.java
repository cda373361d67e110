/*
 * Draws a reroll button in the top-left area of the Apotheosis enchanting screen, after the
 * screen's own drawing has finished, using a sprite sheet from the easymagic namespace. The
 * injected method reads the item slot, the lapis slot and the player's experience to decide
 * whether the button is greyed out. It uses the mouse position to choose hovered or normal
 * sprites, draws one or two numbered cost orbs, and shows a tooltip while the mouse is over the
 * button. Drawing and the hover test share one 38 by 27 rectangle, which must match the click test
 * in the screen mixin below.
 */
package com.evtevan.easyapothcompat.mixin.client;

import com.evtevan.easyapothcompat.EasyApothCompat;
import com.evtevan.easyapothcompat.EasyApothConfig;
import com.evtevan.easyapothcompat.EasyMagicConfig;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.shadowsoffire.apotheosis.ench.table.ApothEnchantScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.EnchantmentMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ApothEnchantScreen.class, remap = false)
public abstract class ApothEnchantRenderMixin extends AbstractContainerScreen<EnchantmentMenu> {
    /**
     * Sprite sheet that holds the button backgrounds, the reroll icon and the cost orbs; every
     * blit in this class reads from it at fixed offsets.
     */
    private static final ResourceLocation EASYAPOTHCOMPAT_REROLL_TEXTURE = new ResourceLocation("easymagic", "textures/gui/container/enchanting_table_reroll.png");

    protected ApothEnchantRenderMixin(EnchantmentMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Inject(method = "m_88315_", at = @At("RETURN"), remap = false)
    private void easyapothcompat$renderRerollButton(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // When the config switch or the enchanting module flag is off, nothing is drawn, and the
        // tooltip does not appear either.
        if (!EasyApothConfig.ENABLE_REROLL.get() || !EasyApothCompat.enchModuleEnabled) {
            return;
        }

        var menu = this.m_6262_();
        // The reroll is only available when the input slot holds an item
        boolean canReroll = !menu.m_38853_(0).m_7993_().m_41619_();

        int lapisCost = EasyMagicConfig.lapisCost();
        int xpCost = EasyMagicConfig.xpCost();
        // A cost of zero never makes the button invalid, and neither cost is checked while the
        // player's f_35937_ ability flag is set; otherwise the lapis count in slot 1 and the
        // computed total XP are each compared against their own cost.
        boolean invalid = !this.f_96541_.f_91074_.m_150110_().f_35937_ && (
                (lapisCost > 0 && menu.m_38853_(1).m_7993_().m_41613_() < lapisCost) ||
                        (xpCost > 0 && this.easyapothcompat$getTotalXp() < xpCost)
        );

        int buttonX = this.f_97735_ + 14;
        int buttonY = this.f_97736_ + 16;
        boolean hovered = this.easyapothcompat$isMouseOverReroll(mouseX, mouseY);

        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // The background row follows the state: v 0 when disabled (empty slot or unaffordable), 54
        // when hovered and 27 otherwise; the icon below uses rows 0, 15 and 30 in the same way.
        guiGraphics.m_280218_(EASYAPOTHCOMPAT_REROLL_TEXTURE, buttonX, buttonY, 0, (!canReroll || invalid) ? 0 : hovered ? 54 : 27, 38, 27);
        // With an empty input slot only the greyed background is drawn, with no icon, orbs or
        // tooltip.
        if (!canReroll) return;

        // With no costs the 15 pixel icon sits centred in the 38 pixel button at offset 12;
        // otherwise it moves left to offset 3 to leave room for the orbs.
        if (xpCost == 0 && lapisCost == 0) {
            guiGraphics.m_280218_(EASYAPOTHCOMPAT_REROLL_TEXTURE, buttonX + 12, buttonY + 6, 64, invalid ? 0 : hovered ? 30 : 15, 15, 15);
        } else {
            guiGraphics.m_280218_(EASYAPOTHCOMPAT_REROLL_TEXTURE, buttonX + 3, buttonY + 6, 64, invalid ? 0 : hovered ? 30 : 15, 15, 15);
            // With both costs, the XP orb sits below the lapis orb (y offsets 13 and 1), while a
            // single orb is centred vertically at 7. Two-digit costs start 3 pixels further left
            // (17 instead of 20) so the wider number fits.
            if (xpCost > 0 && lapisCost > 0) {
                this.easyapothcompat$renderCostOrb(guiGraphics, buttonX + (xpCost > 9 ? 17 : 20), buttonY + 13, 38, (invalid ? 39 : 0), xpCost, invalid ? ChatFormatting.RED : ChatFormatting.GREEN);
                this.easyapothcompat$renderCostOrb(guiGraphics, buttonX + (lapisCost > 9 ? 17 : 20), buttonY + 1, 51, (invalid ? 39 : 0), lapisCost, invalid ? ChatFormatting.RED : ChatFormatting.BLUE);
            } else {
                if (xpCost > 0)
                    this.easyapothcompat$renderCostOrb(guiGraphics, buttonX + (xpCost > 9 ? 17 : 20), buttonY + 7, 38, (invalid ? 39 : 0), xpCost, invalid ? ChatFormatting.RED : ChatFormatting.GREEN);
                else
                    this.easyapothcompat$renderCostOrb(guiGraphics, buttonX + (lapisCost > 9 ? 17 : 20), buttonY + 7, 51, (invalid ? 39 : 0), lapisCost, invalid ? ChatFormatting.RED : ChatFormatting.BLUE);
            }
        }

        if (hovered && canReroll) {
            this.easyapothcompat$renderRerollTooltip(guiGraphics, menu, mouseX, mouseY);
        }
    }

    /**
     * Builds the hover tooltip from the reroll title followed by one line per nonzero cost, unless
     * the f_35937_ ability flag is set. Each cost line is grey when the player has enough and red
     * when not, so the lines are coloured independently, unlike the button, where one shortfall
     * greys the whole thing.
     */
    @Unique private void easyapothcompat$renderRerollTooltip(GuiGraphics guiGraphics, AbstractContainerMenu menu, int mouseX, int mouseY) {
        List<Component> tooltip = new ArrayList<>();
        tooltip.add(Component.m_237115_("easyapothcompat.reroll").m_130940_(ChatFormatting.GRAY));

        if (!this.f_96541_.f_91074_.m_150110_().f_35937_) {
            int lapisCost = EasyMagicConfig.lapisCost();
            int xpCost = EasyMagicConfig.xpCost();
            List<MutableComponent> costs = new ArrayList<>();

            if (lapisCost > 0) {
                int currentLapis = menu.m_38853_(1).m_7993_().m_41613_();
                // A cost of 1 uses a separate singular key with no argument; a larger cost is
                // passed as an argument to the plural key.
                var c = lapisCost == 1 ? Component.m_237115_("easyapothcompat.reroll.cost.lapis.one") : Component.m_237110_("easyapothcompat.reroll.cost.lapis.many", lapisCost);
                costs.add(c.m_130940_(currentLapis >= lapisCost ? ChatFormatting.GRAY : ChatFormatting.RED));
            }

            if (xpCost > 0) {
                int currentXp = this.easyapothcompat$getTotalXp();
                var c = xpCost == 1 ? Component.m_237115_("easyapothcompat.reroll.cost.xp.one") : Component.m_237110_("easyapothcompat.reroll.cost.xp.many", xpCost);
                costs.add(c.m_130940_(currentXp >= xpCost ? ChatFormatting.GRAY : ChatFormatting.RED));
            }

            // The extra component before the costs is added only when at least one cost line
            // exists, so a setup with no costs shows just the title.
            if (!costs.isEmpty()) {
                tooltip.add(Component.m_237119_());
                tooltip.addAll(costs);
            }
        }
        guiGraphics.m_280666_(this.f_96547_, tooltip, mouseX, mouseY);
    }

    /**
     * Hit test on the same 38 by 27 rectangle the background uses, exclusive on the left and top
     * edges and inclusive on the right and bottom; for a screen origin of (100, 50) it accepts x
     * 115 to 152 and y 67 to 93.
     */
    @Unique private boolean easyapothcompat$isMouseOverReroll(int mouseX, int mouseY) {
        int startX = this.f_97735_ + 14;
        int startY = this.f_97736_ + 16;
        return (startX < mouseX) && (mouseX <= startX + 38) && (startY < mouseY) && (mouseY <= startY + 27);
    }

    @Unique private void easyapothcompat$renderCostOrb(GuiGraphics guiGraphics, int posX, int posY, int textureX, int textureY, int cost, ChatFormatting color) {
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Orb rows step by 13 pixels with the cost: 1 to 4 uses the first row, 5 to 9 the second,
        // and 10 or more the third (cost 12 gives 12 / 5 = 2, so v = textureY + 26). A textureY of
        // 39 skips these three rows to reach the invalid set.
        guiGraphics.m_280218_(EASYAPOTHCOMPAT_REROLL_TEXTURE, posX, posY, textureX, textureY + Math.min(2, cost / 5) * 13, 13, 13);
        this.easyapothcompat$renderShadowedText(guiGraphics, posX + 8, posY + 3, String.valueOf(cost), color.m_126665_());
    }

    /**
     * Outlines the text by drawing it four times in black (color 0), one pixel left, right, up and
     * down, then once in the requested color; that draw must come last so it sits on top of the
     * outline.
     */
    @Unique private void easyapothcompat$renderShadowedText(GuiGraphics guiGraphics, int posX, int posY, String text, int color) {
        guiGraphics.m_280056_(this.f_96547_, text, posX - 1, posY, 0, false);
        guiGraphics.m_280056_(this.f_96547_, text, posX + 1, posY, 0, false);
        guiGraphics.m_280056_(this.f_96547_, text, posX, posY - 1, 0, false);
        guiGraphics.m_280056_(this.f_96547_, text, posX, posY + 1, 0, false);
        guiGraphics.m_280056_(this.f_96547_, text, posX, posY, color, false);
    }

    // Total experience points of the player, from its level plus the progress towards the next one
    @Unique private int easyapothcompat$getTotalXp() {
        int level = this.f_96541_.f_91074_.f_36078_;
        // Piecewise total of points needed to reach the current level: level 10 gives 100 + 60 =
        // 160, level 20 gives 1000 - 810 + 360 = 550, and level 40 gives 7200 - 6500 + 2220 =
        // 2920; the int cast truncates the float branches.
        int fromLevels = level < 17 ? (level * level + 6 * level) : (level < 32 ? (int)(2.5F * level * level - 40.5F * level + 360) : (int)(4.5F * level * level - 162.5F * level + 2220));
        // The partial level adds the product of m_36323_() and f_36080_, truncated toward zero by
        // the cast.
        return fromLevels + (int)(this.f_96541_.f_91074_.m_36323_() * this.f_96541_.f_91074_.f_36080_);
    }
}
