// Stand-in for Minecraft's Player: inventory, open menu, abilities, experience and enchantment seed.
package net.minecraft.world.entity.player;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final Random random = new Random();
    private int enchantmentSeed = random.nextInt();
    public AbstractContainerMenu containerMenu;
    public int f_36078_;
    public float f_36080_;

    protected Player(Level level) {
        super(level);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    /**
     * Puts the copy at the origin and ignores includeThrower; Minecraft spawns the dropped item at
     * the player.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        ItemEntity entity = new ItemEntity(BlockPos.ZERO, stack.m_41777_());
        m_9236_().drops.add(entity);
        return entity;
    }

    public int m_36323_() {
        return xpToPass(f_36078_);
    }

    private static int xpToPass(int level) {
        if (level >= 30) return 112 + (level - 30) * 9;
        return level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    /** Works in whole points: adds them to what the levels and progress hold, then lays them out again. */
    public void m_6756_(int points) {
        int total = Math.round(f_36080_ * m_36323_());
        for (int level = 0; level < f_36078_; level++) total += xpToPass(level);
        total = Math.max(0, total + points);
        f_36078_ = 0;
        while (total >= xpToPass(f_36078_)) total -= xpToPass(f_36078_++);
        f_36080_ = (float) total / m_36323_();
    }

    public void m_7408_(ItemStack stack, int levels) {
        f_36078_ = Math.max(0, f_36078_ - levels);
        enchantmentSeed = random.nextInt();
    }

    public int m_36322_() {
        return enchantmentSeed;
    }
}
