// Stand-in for Apotheosis' enchanting menu: slot 1 is the table's lapis inventory. Its own buttons
// (enchanting) are not modelled.
package dev.shadowsoffire.apotheosis.ench.table;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraftforge.items.SlotItemHandler;

public class ApothEnchantmentMenu extends EnchantmentMenu {
    public ApothEnchantmentMenu(int containerId, Inventory inventory, ContainerLevelAccess access, ApothEnchantTile table) {
        super(containerId, inventory, access);
        slots.set(1, new SlotItemHandler(table.inv, 0));
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        return false;
    }
}
