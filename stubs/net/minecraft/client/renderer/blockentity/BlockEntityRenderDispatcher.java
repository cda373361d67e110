// Stand-in for Minecraft's BlockEntityRenderDispatcher: tables go to the enchanting table
// renderer, other types to the renderer registered for them; poses start block-local.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.EnchantmentTableBlockEntity;

public class BlockEntityRenderDispatcher {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(BlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource buffers) {
        BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context();
        if (be instanceof EnchantmentTableBlockEntity table) {
            new EnchantTableRenderer(context).render(table, partialTick, poseStack, buffers, 0xF000F0, 0);
        } else if (BlockEntityRenderers.PROVIDERS.containsKey(be.getType())) {
            BlockEntityRenderer renderer = BlockEntityRenderers.PROVIDERS.get(be.getType()).create(context);
            renderer.m_6922_(be, partialTick, poseStack, buffers, 0xF000F0, 0);
        }
    }
}
