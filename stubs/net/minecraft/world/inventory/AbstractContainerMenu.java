// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack, and closing, which
// gives the carried stack back to the player.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int f_38840_;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> type, int containerId) {
        this.f_38840_ = containerId;
    }

    public Slot m_38853_(int index) {
        return slots.get(index);
    }

    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack stack) {
        carried = stack;
    }

    /**
     * Does nothing here, where Minecraft broadcasts the menu's slot changes.
     */
    public void m_6199_(Container container) {
    }

    public boolean m_6366_(Player player, int id) {
        return false;
    }

    public void removed(Player player) {
        if (player instanceof ServerPlayer) {
            giveBack(player, carried);
            carried = ItemStack.f_41583_;
        }
    }

    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            giveBack(player, container.m_8020_(i));
            container.m_6836_(i, ItemStack.f_41583_);
        }
    }

    /** A living, connected player gets the stack; otherwise it is dropped. */
    private static void giveBack(Player player, ItemStack stack) {
        if (stack.m_41619_()) return;
        if (player.m_6084_() && !(player instanceof ServerPlayer sp && sp.m_9232_())) {
            player.m_150109_().m_150079_(stack);
        } else {
            player.m_36176_(stack, false);
        }
    }
}
