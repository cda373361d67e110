/*
 * Get and set access to a single item held by a block entity, used by the menu transfer and
 * block-break drops.
 */
package com.evtevan.easyapothcompat;

import net.minecraft.world.item.ItemStack;

public interface IStoredItemTile {
    ItemStack easyapothcompat$getStoredItem();
    void easyapothcompat$setStoredItem(ItemStack item);
}
