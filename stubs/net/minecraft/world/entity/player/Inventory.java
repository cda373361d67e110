// Stand-in for Minecraft's player Inventory: a list of the stacks it holds.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();

    /** Moves the stack in: the inventory keeps its contents and the given stack is left empty. */
    public void m_150079_(ItemStack stack) {
        if (stack.m_41619_()) return;
        items.add(stack.m_41777_());
        stack.setCount(0);
    }
}
