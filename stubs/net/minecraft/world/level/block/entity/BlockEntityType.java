// Stand-in for Minecraft's BlockEntityType: an identity per kind of block entity.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<EnchantmentTableBlockEntity> f_58928_ = new BlockEntityType<>();
}
