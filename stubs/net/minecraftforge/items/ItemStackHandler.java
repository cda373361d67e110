// Stand-in for Forge's ItemStackHandler: a row of stacks that takes inserts up to 64 of one item,
// hands out extracts, and saves itself as a tag.
package net.minecraftforge.items;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
    }

    @Override
    public int getSlots() {
        return stacks.length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
        onContentsChanged(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack here = stacks[slot];
        if (stack.m_41619_() || !here.m_41619_() && here.getItem() != stack.getItem()) return stack;
        // The cap is a fixed 64, and stacks match by item alone, with no tags kept; Forge uses
        // each stack's own max size and compares tags.
        int moved = Math.min(64 - here.m_41613_(), stack.m_41613_());
        if (moved <= 0) return stack;
        if (!simulate) setStackInSlot(slot, new ItemStack(stack.getItem(), here.m_41613_() + moved));
        ItemStack rest = stack.m_41777_();
        rest.m_41774_(moved);
        return rest.m_41619_() ? ItemStack.f_41583_ : rest;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack here = stacks[slot];
        int taken = Math.min(amount, here.m_41613_());
        if (taken <= 0) return ItemStack.f_41583_;
        ItemStack out = new ItemStack(here.getItem(), taken);
        if (!simulate) {
            ItemStack left = here.m_41777_();
            left.m_41774_(taken);
            setStackInSlot(slot, left.m_41619_() ? ItemStack.f_41583_ : left);
        }
        return out;
    }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("Size", stacks.length);
        for (int i = 0; i < stacks.length; i++) {
            if (!stacks[i].m_41619_()) tag.m_128365_("Slot" + i, stacks[i].m_41739_(new CompoundTag()));
        }
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        // Ignores the saved Size; Forge resizes to it and reads an Items list.
        for (int i = 0; i < stacks.length; i++) {
            stacks[i] = tag.m_128441_("Slot" + i) ? ItemStack.m_41712_(tag.m_128469_("Slot" + i)) : ItemStack.f_41583_;
        }
    }

    protected void onContentsChanged(int slot) {
    }
}
