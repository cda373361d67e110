/*
 * Draws and drives a reroll button on the enchanting screen, and pressing it only runs the
 * callback supplied by the caller. On each frame, renderWidget reads the menu's input and lapis
 * slots and the local player's abilities and experience to decide whether the button is active. It
 * then draws the background, an arrow, and up to two cost badges whose numbers come from
 * EasyApothConfig. Because activity is recomputed on every render, it follows slot and experience
 * changes without any event wiring.
 */
package com.evtevan.easyapothcompat.client;

import com.evtevan.easyapothcompat.EasyApothConfig;
import com.evtevan.easyapothcompat.ExperienceUtil;

import dev.shadowsoffire.apothic_enchanting.table.ApothEnchantmentMenu;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FastColor;
import net.minecraft.world.entity.player.Player;

public class RerollButton extends AbstractButton {

    /**
     * All blit offsets below address regions of this 256x256 sheet.
     */
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("easymagic", "textures/gui/container/enchanting_table_reroll.png");

    private final ApothEnchantmentMenu menu;
    private final Runnable onPress;

    public RerollButton(int x, int y, ApothEnchantmentMenu menu, Runnable onPress) {
        // The fixed 38x27 size matches the background region blitted from the texture's origin.
        // The label is empty because the button draws its own content.
        super(x, y, 38, 27, Component.empty());
        this.menu = menu;
        this.onPress = onPress;
    }

    @Override
    public void onPress() { onPress.run(); }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        this.defaultButtonNarrationText(output);
    }

    @Override
    public void playDownSound(SoundManager soundManager) {
        soundManager.play(SimpleSoundInstance.forUI(SoundEvents.ENCHANTMENT_TABLE_USE, 1.0F));
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // No input item to reroll: hide the button entirely.
        if (menu.getSlot(0).getItem().isEmpty()) {
            this.active = false;
            return;
        }

        // An inactive button is still drawn, using the greyed sprite rows and red cost numbers.
        this.active = canReroll();

        g.blit(TEXTURE, this.getX(), this.getY(), 0.0F, 0.0F, this.width, this.height, 256, 256);

        int lapis = EasyApothConfig.REROLL_LAPIS_COST.get();
        int xp = EasyApothConfig.REROLL_XP_COST.get();
        // With no cost, the arrow is centred at x+12; otherwise it moves to x+3 to leave room for
        // badges. Two-digit costs start at x+17 instead of x+20. With both costs, xp sits at y+13
        // below lapis at y+1, and a single cost sits at y+7.
        if (xp == 0 && lapis == 0) {
            this.arrow(g, this.getX() + 12, this.getY() + 6);
        } else {
            this.arrow(g, this.getX() + 3, this.getY() + 6);
            if (xp > 0 && lapis > 0) {
                this.costOrb(g, this.getX() + (xp > 9 ? 17 : 20), this.getY() + 13, 38, xp, ChatFormatting.GREEN);
                this.costOrb(g, this.getX() + (lapis > 9 ? 17 : 20), this.getY() + 1, 51, lapis, ChatFormatting.BLUE);
            } else if (xp > 0) {
                this.costOrb(g, this.getX() + (xp > 9 ? 17 : 20), this.getY() + 7, 38, xp, ChatFormatting.GREEN);
            } else {
                this.costOrb(g, this.getX() + (lapis > 9 ? 17 : 20), this.getY() + 7, 51, lapis, ChatFormatting.BLUE);
            }
        }
    }

    private void arrow(GuiGraphics graphics, int x, int y) {
        // Picks the arrow sprite row: 0 when inactive, 15 when active, and 30 when hovered or
        // focused.
        int vo = !this.isActive() ? 0 : (this.isHoveredOrFocused() ? 30 : 15);
        graphics.blit(TEXTURE, x, y, 64.0F, (float) vo, 15, 15, 256, 256);
    }

    private void costOrb(GuiGraphics graphics, int x, int y, int uo, int cost, ChatFormatting color) {
        // Picks one of three badge sprites: costs 0–4 give index 0, costs 5–9 give 1, and 10 or
        // more cap at 2. For example, cost 7 gives vo = 13, or 52 when inactive, because the
        // inactive rows start 39 pixels lower.
        int index = Math.min(2, cost / 5);
        int vo = (!this.isActive() ? 39 : 0) + index * 13;
        graphics.blit(TEXTURE, x, y, uo, vo, 13, 13, 256, 256);
        Font font = Minecraft.getInstance().font;
        // opaque adds full alpha, since ChatFormatting colours carry RGB only. Inactive badges use
        // red in place of the cost's own colour.
        int argb = FastColor.ABGR32.opaque(this.isActive() ? color.getColor() : ChatFormatting.RED.getColor());
        drawOutlined(graphics, font, Component.literal(String.valueOf(cost)), x + 8, y + 3, argb);
    }

    private static void drawOutlined(GuiGraphics g, Font font, Component text, int x, int y, int argb) {
        // Draws the text in opaque black at the eight surrounding one-pixel offsets, then once
        // more on top in the given colour, which gives a one-pixel outline.
        int outline = FastColor.ABGR32.opaque(0);
        for (int ox = -1; ox <= 1; ox++)
            for (int oy = -1; oy <= 1; oy++)
                if (ox != 0 || oy != 0)
                    g.drawString(font, text, x + ox, y + oy, outline, false);
        g.drawString(font, text, x, y, argb, false);
    }

    private boolean canReroll() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || menu.getSlot(0).getItem().isEmpty()) return false;
        // Players with instabuild skip both costs; without a player or an input item, the button
        // is never active.
        if (player.getAbilities().instabuild) return true;
        int lapis = EasyApothConfig.REROLL_LAPIS_COST.get();
        int xp = EasyApothConfig.REROLL_XP_COST.get();
        // The lapis cost is compared with the count in menu slot 1, and a cost of 0 skips the
        // check.
        if (lapis > 0 && menu.getSlot(1).getItem().getCount() < lapis) return false;
        if (xp > 0) {
            // REROLL_TAKES_LEVELS decides whether the xp cost counts levels or total points. For
            // example, a cost of 5 against 3 levels and 60 points passes only when counting
            // points.
            int available = EasyApothConfig.REROLL_TAKES_LEVELS.get() ? player.experienceLevel : ExperienceUtil.getTotalXp(player);
            return available >= xp;
        }
        // Reached when the xp cost is 0 and any lapis cost was met.
        return true;
    }
}
