// Stand-in for Minecraft's BlockPos: an integer position that packs into a long.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    /** Packs x and z into 26 bits each and y into 12, so distinct positions give distinct longs. */
    public long m_121878_() {
        return ((long) getX & 0x3FFFFFFL) << 38 | ((long) getZ & 0x3FFFFFFL) << 12 | (getY & 0xFFFL);
    }
}
