// Stand-in for Apotheosis' anvil block entity; its type is registered as apotheosis:anvil by
// Apotheosis' main class.
package dev.shadowsoffire.apotheosis.ench.anvil;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class AnvilTile extends BlockEntity {
    public static final BlockEntityType<AnvilTile> TYPE = new BlockEntityType<>();

    public AnvilTile(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
    }
}
