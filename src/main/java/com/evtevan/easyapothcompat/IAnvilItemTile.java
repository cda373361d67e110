/*
 * Accessor for an anvil block entity's item inventory, used by EasyApothCompat and
 * AnvilCapProvider.
 */
package com.evtevan.easyapothcompat;

import net.minecraftforge.items.ItemStackHandler;

public interface IAnvilItemTile {
    ItemStackHandler easyapothcompat$getAnvilInventory();
}
