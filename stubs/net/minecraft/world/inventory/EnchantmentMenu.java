// Stand-in for Minecraft's EnchantmentMenu: the item and lapis slots, the seed, and a close that
// hands both slots back.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class EnchantmentMenu extends AbstractContainerMenu {
    public Container f_39449_ = new SimpleContainer(2) {
        @Override
        public void m_6596_() {
            m_6199_(this);
        }
    };
    public ContainerLevelAccess f_39450_;
    public DataSlot f_39452_ = new DataSlot();

    /**
     * Seed stays zero, no inventory slots; Minecraft copies the player's seed and adds those
     * slots.
     */
    public EnchantmentMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ENCHANTMENT, containerId);
        this.f_39450_ = access;
        slots.add(new Slot(f_39449_, 0));
        slots.add(new Slot(f_39449_, 1));
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        f_39450_.m_39292_((level, pos) -> clearContainer(player, f_39449_));
    }
}
