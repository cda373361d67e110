// Stand-in for Minecraft's DataSlot: one synced int of a menu.
package net.minecraft.world.inventory;

public class DataSlot {
    private int value;

    public int get() {
        return value;
    }

    public void m_6422_(int value) {
        this.value = value;
    }
}
