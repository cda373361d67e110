/*
 * Adds two floating displays to the enchanting table renderer for Apotheosis tiles, drawn after
 * the vanilla render returns. The lapis in slot 0 of the tile's item handler appears as up to
 * three copies orbiting above the table, and the stored item from IStoredItemTile bobs and turns
 * at the centre. Both use the tile's f_59251_ counter plus partialTick, so motion stays smooth
 * between ticks. Every transform is wrapped in a push/pop pair so the pose stack is left as it was
 * found.
 */
package com.evtevan.easyapothcompat.mixin.client;

import com.evtevan.easyapothcompat.IStoredItemTile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.shadowsoffire.apotheosis.ench.table.ApothEnchantTile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.EnchantTableRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.EnchantmentTableBlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EnchantTableRenderer.class)
public class ApothEnchantTableRendererMixin {

    @Inject(method = "render", at = @At("RETURN"))
    private void easyapothcompat$renderItem(EnchantmentTableBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferIn, int combinedLight, int combinedOverlay, CallbackInfo ci) {
        if (!(blockEntity instanceof ApothEnchantTile)) return;

        // A tile without the item handler capability yields an empty stack, so no orbit is drawn.
        ItemStack lapis = blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER).map(h -> h.getStackInSlot(0)).orElse(ItemStack.f_41583_);
        if (!lapis.m_41619_()) {
            easyapothcompat$renderOrbitingLapis(blockEntity, lapis, partialTick, poseStack, bufferIn, combinedLight, combinedOverlay);
        }

        // The cast assumes every ApothEnchantTile implements IStoredItemTile; any tile that does
        // not would throw ClassCastException here.
        ItemStack item = ((IStoredItemTile) blockEntity).easyapothcompat$getStoredItem();
        if (item.m_41619_()) return;

        // The height offset swings between 0.15 and 0.35 blocks: sin gives -1 to 1, which is
        // scaled by 0.1 and shifted by 0.25.
        float hover = Mth.m_14031_((blockEntity.f_59251_ + partialTick) / 10.0F) * 0.1F + 0.25F;

        poseStack.m_85836_();
        poseStack.m_252880_(0.5F, 1.0F + hover, 0.5F);
        poseStack.m_252781_(Axis.f_252436_.m_252961_((blockEntity.f_59251_ + partialTick) / 20.0F));

        Minecraft.m_91087_().m_91291_().m_269128_(item, ItemDisplayContext.GROUND, combinedLight, combinedOverlay, poseStack, bufferIn, blockEntity.m_58904_(), 0);

        poseStack.m_85849_();
    }

    // Renders up to three lapis copies circling above the table
    @Unique
    private void easyapothcompat$renderOrbitingLapis(EnchantmentTableBlockEntity be, ItemStack lapis, float partialTick, PoseStack poseStack, MultiBufferSource bufferIn, int combinedLight, int combinedOverlay) {
        // Copies is at least 1 because the caller passes only a non-empty stack, which keeps the
        // 360 / copies division finite; three or more lapis give 120 degrees between copies, and
        // two give 180.
        int copies = Math.min(3, lapis.m_41613_());
        float age = be.f_59251_ + partialTick;
        float angleStep = 360.0f / copies;
        // Each copy's render seed is seedBase + i, where seedBase is the block position's
        // m_121878_ value truncated to int, so the copies differ from one another while each keeps
        // the same seed every frame.
        int seedBase = (int) be.m_58899_().m_121878_();

        for (int i = 0; i < copies; ++i) {
            poseStack.m_85836_();
            poseStack.m_252880_(0.5F, 1.0F, 0.5F);
            // The first rotation spreads the copies around the table and advances with age; the
            // 0.75/0.25 translate then pushes each copy out from the centre, and the second
            // rotation spins it in place.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(i * angleStep + age));
            poseStack.m_252880_(0.75F, 0.0F, 0.25F);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(age % 360.0F));
            // Vertical bob of up to 0.075 either way, with a per-copy phase of i * 10 so the
            // copies do not rise together.
            poseStack.m_85837_(0.0, 0.075 * Math.sin((age + i * 10.0) / 5.0), 0.0);
            Minecraft.m_91087_().m_91291_().m_269128_(lapis, ItemDisplayContext.GROUND, combinedLight, combinedOverlay, poseStack, bufferIn, be.m_58904_(), seedBase + i);
            poseStack.m_85849_();
        }
    }
}
