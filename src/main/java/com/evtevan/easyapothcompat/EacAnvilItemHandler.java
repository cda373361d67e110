/*
 * Two-slot item handler for anvil contents that refuses extraction through the handler interface.
 * On each content change it calls the block entity's m_6596_ and, on a server level, passes the
 * block position to the chunk source's m_8450_.
 */
package com.evtevan.easyapothcompat;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.ItemStackHandler;

public class EacAnvilItemHandler extends ItemStackHandler {
    private final BlockEntity be;

    public EacAnvilItemHandler(BlockEntity be) {
        super(2);
        this.be = be;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return ItemStack.f_41583_;
    }

    @Override
    protected void onContentsChanged(int slot) {
        be.m_6596_();
        Level level = be.m_58904_();
        if (level instanceof ServerLevel server) {
            server.m_7726_().m_8450_(be.m_58899_());
        }
    }
}
