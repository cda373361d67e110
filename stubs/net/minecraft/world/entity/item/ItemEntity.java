// Stand-in for Minecraft's ItemEntity: a stack dropped at a position.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

public record ItemEntity(BlockPos blockPosition, ItemStack getItem) {
}
