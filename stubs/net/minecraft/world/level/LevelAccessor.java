// Stand-in for Minecraft's LevelAccessor type.
package net.minecraft.world.level;

public interface LevelAccessor {
}
