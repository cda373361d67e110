// Stand-in for Forge's SlotItemHandler: a menu slot backed by an item handler.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final ItemStackHandler handler;
    private final int index;

    /**
     * Takes no x and y position, unlike Forge's constructor.
     */
    public SlotItemHandler(ItemStackHandler handler, int index) {
        super(new SimpleContainer(0), index);
        this.handler = handler;
        this.index = index;
    }

    @Override
    public ItemStack m_7993_() {
        return handler.getStackInSlot(index);
    }

    @Override
    public void m_5852_(ItemStack stack) {
        handler.setStackInSlot(index, stack);
    }
}
