// Stand-in for Minecraft's Block: its default state, its block entity ticker (none), and dropping
// stacks into the world.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public BlockState defaultBlockState() {
        return new BlockState(this, Map.of());
    }

    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return null;
    }

    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Drops at pos itself; Minecraft also checks the doTileDrops rule and offsets the item
        // randomly.
        if (!level.f_46443_ && !stack.m_41619_()) level.drops.add(new ItemEntity(pos, stack.m_41777_()));
    }
}
