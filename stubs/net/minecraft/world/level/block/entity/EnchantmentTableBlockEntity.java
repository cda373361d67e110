// Stand-in for Minecraft's EnchantmentTableBlockEntity: its animation time, advanced by each book
// animation tick.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class EnchantmentTableBlockEntity extends BlockEntity {
    public int f_59251_;

    public EnchantmentTableBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.f_58928_, pos, state);
    }

    public static void m_155503_(Level level, BlockPos pos, BlockState state, EnchantmentTableBlockEntity table) {
        table.f_59251_++;
    }
}
