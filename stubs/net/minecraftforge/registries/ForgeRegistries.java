// Stand-in for Forge's ForgeRegistries: the block entity types.
package net.minecraftforge.registries;

import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    public static final ForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new ForgeRegistry<>();
}
