// Stand-in for Minecraft's ChatFormatting: the colours the reroll button uses.
package net.minecraft;

public enum ChatFormatting {
    GRAY(0xAAAAAA), RED(0xFF5555), GREEN(0x55FF55), BLUE(0x5555FF);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public Integer m_126665_() {
        return color;
    }
}
