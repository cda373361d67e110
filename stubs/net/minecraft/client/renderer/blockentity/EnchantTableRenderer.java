// Stand-in for Minecraft's EnchantTableRenderer: the book itself draws nothing here.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.EnchantmentTableBlockEntity;

public class EnchantTableRenderer {
    /**
     * Ignores the context, from which Minecraft's renderer bakes its book model.
     */
    public EnchantTableRenderer(BlockEntityRendererProvider.Context context) {
    }

    public void render(EnchantmentTableBlockEntity table, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
    }
}
