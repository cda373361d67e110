// Stand-in for Minecraft's ItemStack: an item and a count, saved as a tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        return m_41619_() ? null : item;
    }

    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : new ItemStack(item, count);
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    /**
     * Writes the bare id and an int Count; Minecraft writes the namespaced registry id and Count
     * as a byte.
     */
    public CompoundTag m_41739_(CompoundTag tag) {
        tag.putString("id", String.valueOf(item));
        tag.putInt("Count", count);
        return tag;
    }

    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = Item.BY_ID.get(tag.getString("id"));
        return item == null ? f_41583_ : new ItemStack(item, tag.getInt("Count"));
    }

    @Override
    public String toString() {
        return m_41613_() + " " + (m_41619_() ? "air" : item);
    }
}
