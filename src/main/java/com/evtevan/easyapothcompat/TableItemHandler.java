/*
 * Presents an enchanting table block entity as a two-slot item handler: slot 0 is a one-item store
 * for the piece to enchant, and slot 1 forwards to the table's own lapis handler attachment. When
 * EasyApothCompat.OPEN_MENUS holds a menu for this table, inserts go straight into that menu's
 * input slot; otherwise they go into the STORED_ITEM attachment. Extraction from slot 0 hands back
 * only enchanted items or enchanted books. Every real change marks the entity dirty and pushes a
 * block update to clients.
 */
package com.evtevan.easyapothcompat;

import dev.shadowsoffire.apothic_enchanting.table.ApothEnchantmentMenu;
import dev.shadowsoffire.apothic_enchanting.table.EnchantmentTableItemHandler;

import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.EnchantingTableBlockEntity;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.items.IItemHandler;

public class TableItemHandler implements IItemHandler {

    private final EnchantingTableBlockEntity be;

    public TableItemHandler(EnchantingTableBlockEntity be) {
        this.be = be;
    }

    private EnchantmentTableItemHandler lapis() {
        return be.getData(EnchantmentTableItemHandler.TYPE);
    }

    /**
     * Marks the block entity for saving, then sends a client update when it sits in a level; with
     * a null level only the save mark happens.
     */
    private void notifyChanged() {
        be.setChanged();
        if (be.getLevel() != null) {
            be.getLevel().sendBlockUpdated(be.getBlockPos(), be.getBlockState(), be.getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    public int getSlots() {
        return 2;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        // Every index other than 0 reads the lapis slot, so an out-of-range index returns lapis
        // instead of failing.
        return slot == 0 ? be.getData(EacAttachments.STORED_ITEM.get()) : lapis().getStackInSlot(0);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty()) return ItemStack.EMPTY;
        if (slot == 1) {
            ItemStack remainder = lapis().insertItem(0, stack, simulate);
            // Notifies only when the lapis handler actually took items, that is, when the
            // remainder is smaller than the input.
            if (!simulate && remainder.getCount() != stack.getCount()) notifyChanged();
            return remainder;
        }
        if (slot != 0) return stack;
        // Fuels are refused here, so lapis can reach the table only through slot 1.
        if (stack.is(Tags.Items.ENCHANTING_FUELS)) return stack;

        // A null result means no menu is open, and the attachment is used instead.
        ApothEnchantmentMenu menu = EasyApothCompat.OPEN_MENUS.get(be);
        if (menu != null) {
            // A menu is open on this table: place the item into its input slot instead
            // of the block-entity attachment, and only if that slot is empty.
            if (!menu.enchantSlots.getItem(0).isEmpty()) return stack;
            if (!simulate) {
                menu.enchantSlots.setItem(0, stack.copyWithCount(1));
                // Lets the open menu recompute its state for the new input.
                menu.slotsChanged(menu.enchantSlots);
            }
        } else {
            if (!be.getData(EacAttachments.STORED_ITEM.get()).isEmpty()) return stack;
            if (!simulate) {
                be.setData(EacAttachments.STORED_ITEM.get(), stack.copyWithCount(1));
                notifyChanged();
            }
        }
        // Both paths take exactly one item, so inserting a stack of 5 returns a remainder of 4. A
        // slot that was already occupied returned the whole stack earlier.
        ItemStack remainder = stack.copy();
        remainder.shrink(1);
        return remainder;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (amount == 0 || slot != 0) return ItemStack.EMPTY;
        ItemStack stored = be.getData(EacAttachments.STORED_ITEM.get());
        // Unenchanted items stay put and yield empty whatever amount is asked. Any positive amount
        // removes the whole stored stack, which holds one item.
        if (stored.isEmpty() || !(stored.isEnchanted() || stored.getItem() instanceof EnchantedBookItem)) return ItemStack.EMPTY;

        if (!simulate) {
            be.setData(EacAttachments.STORED_ITEM.get(), ItemStack.EMPTY);
            notifyChanged();
        }
        return stored.copy();
    }

    @Override
    public int getSlotLimit(int slot) {
        // The input slot holds a single item; any other index uses the lapis handler's limit.
        return slot == 0 ? 1 : lapis().getSlotLimit(0);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        // Matches insertItem on fuels, but does not check whether the slot or the open menu's
        // input is already occupied.
        if (slot == 0) return !stack.is(Tags.Items.ENCHANTING_FUELS);
        if (slot == 1) return lapis().isItemValid(0, stack);
        return false;
    }
}
