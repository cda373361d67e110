// Stand-in for Minecraft's ItemCombinerMenu: two inputs and a result; closing hands the inputs back.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    public Container f_39769_ = new SimpleContainer(2) {
        @Override
        public void m_6596_() {
            m_6199_(this);
        }
    };
    public ContainerLevelAccess f_39770_;
    protected final Container resultSlots = new SimpleContainer(1);

    /**
     * No inventory slots here; Minecraft also adds the player's inventory and hotbar slots.
     */
    protected ItemCombinerMenu(MenuType<?> type, int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(type, containerId);
        this.f_39770_ = access;
        slots.add(new Slot(f_39769_, 0));
        slots.add(new Slot(f_39769_, 1));
        slots.add(new Slot(resultSlots, 0));
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        f_39770_.m_39292_((level, pos) -> clearContainer(player, f_39769_));
    }
}
