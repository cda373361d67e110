package com.evtevan.easyapothcompat.client;

import com.evtevan.easyapothcompat.IAnvilItemTile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Renders the two items stored in an anvil (see {@link IAnvilItemTile}) as flat items
 * lying on the anvil's top surface.
 *
 * <ul>
 *   <li><b>Flat:</b> each item is rotated by 90° so it lies horizontally on the anvil.</li>
 *   <li><b>Two items, one anvil:</b> slot 0 and slot 1 render at two mirrored positions
 *       so the pair sits side by side rather than overlapping.</li>
 * </ul>
 */
public class AnvilItemRenderer implements BlockEntityRenderer<BlockEntity> {

    /**
     * Fetched once from the client singleton; the provider context passed in is not used for this.
     */
    private final ItemRenderer itemRenderer;

    public AnvilItemRenderer(BlockEntityRendererProvider.Context ctx) {
        this.itemRenderer = Minecraft.m_91087_().m_91291_();
    }

    @Override
    public void m_6922_(BlockEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Registered for block entities generally, so anything that is not an anvil tile is
        // skipped without drawing.
        if (!(blockEntity instanceof IAnvilItemTile anvil)) return;
        Level level = blockEntity.m_58904_();
        // The item render call needs a level, so nothing is drawn until the block entity is
        // attached to one.
        if (level == null) return;

        ItemStackHandler inv = anvil.easyapothcompat$getAnvilInventory();
        // The anvil's facing decides along which axis the two items are laid out.
        Direction facing = blockEntity.m_58900_().m_61143_(AnvilBlock.f_48764_);
        // Render seed derived from the block position; each slot adds its index.
        int seedBase = (int) blockEntity.m_58899_().m_121878_();

        // Slot order matters: the slot index both picks the half of the anvil and offsets the
        // render seed, so slots 0 and 1 never share a seed.
        renderFlatItem(0, inv.getStackInSlot(0), facing, poseStack, bufferSource, packedLight, packedOverlay, seedBase, level);
        renderFlatItem(1, inv.getStackInSlot(1), facing, poseStack, bufferSource, packedLight, packedOverlay, seedBase, level);
    }

    /**
     * Draws one anvil slot's item as a flat decoration on the anvil's surface. The two
     * items mirror each other so they lie next to each other instead of stacked.
     *
     * @param slot the anvil slot (0 = primary input, 1 = secondary) — picks which side of
     *             the anvil this item renders on
     */
    private void renderFlatItem(
        int slot,
        ItemStack stack,
        Direction facing,
        PoseStack poseStack,
        MultiBufferSource buffers,
        int packedLight,
        int packedOverlay,
        int seedBase,
        Level level
    ) {
        // Empty slots are skipped before pushing, so the pose stack push and pop stay balanced.
        if (stack.m_41619_()) return;

        // Every transform below is undone by the matching pop at the end, so the next slot starts
        // from the block origin again.
        poseStack.m_85836_();
        // Just above one block high, so the item sits on the top face instead of clipping into it.
        poseStack.m_85837_(0.0D, 1.0375D, 0.0D);   // on the anvil's table top
        poseStack.m_252781_(Axis.f_252495_.m_252977_(90F)); // lay flat

        // Pick the half of the anvil this item sits on, depending on the facing's
        // axis direction and the slot.
        boolean side = facing.m_122421_().m_122540_() == 1;
        // Slot parity is compared with the facing's axis direction, so the same slot lands on
        // opposite halves for opposite facings. Example: facing north versus south swaps which
        // half slot 0 takes.
        if ((slot % 2 == 0) == side) {
            switch (facing.m_122434_()) {
                // After the flat rotation the local axes are turned, so these offsets are in
                // rotated space, not world X/Y/Z.
                case X -> poseStack.m_85837_(0.25D, -0.5D, 0);
                case Z -> {
                    poseStack.m_252781_(Axis.f_252393_.m_252977_(90F));
                    poseStack.m_85837_(0.25D, 0.5D, 0);
                }
            }
        } else {
            switch (facing.m_122434_()) {
                case X -> {
                    // A 180° turn mirrors the item for the other half; the offset is then applied
                    // in that mirrored frame.
                    poseStack.m_252781_(Axis.f_252403_.m_252977_(180F));
                    poseStack.m_85837_(-0.75D, 0.5D, 0);
                }
                case Z -> {
                    poseStack.m_252781_(Axis.f_252403_.m_252977_(90F));
                    poseStack.m_85837_(-0.75D, -0.5D, 0);
                }
            }
        }

        // Items are drawn at 3/8 of their normal size.
        float scale = 0.375f;
        // Scaling comes after positioning, so the offsets above stay in block units. With 0.375,
        // an item one unit wide covers 3/8 of the block.
        poseStack.m_85841_(scale, scale, scale);

        itemRenderer.m_269128_(
            stack,
            ItemDisplayContext.FIXED,
            packedLight,
            packedOverlay,
            poseStack,
            buffers,
            level,
            seedBase + slot
        );
        // Pops the push made above; the early return for empty stacks sits before the push, so it
        // never leaves the stack unbalanced.
        poseStack.m_85849_();
    }
}
