// Stand-in for Minecraft's ItemRenderer: records each stack it is asked to draw, with the pose.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Matrix4f;

public class ItemRenderer {
    public final List<Drawn> drawn = new ArrayList<>();

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack, MultiBufferSource buffers, Level level, int seed) {
        // Nothing is drawn, unlike the game; the matrix is copied so later changes to the pose
        // leave the record as it was.
        drawn.add(new Drawn(stack, context, new Matrix4f(poseStack.last().pose()), seed));
    }

    public record Drawn(ItemStack stack, ItemDisplayContext context, Matrix4f pose, int seed) {
    }
}
