// Stand-in for Minecraft's Entity: its level and whether it is alive.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;
    private boolean removed;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public void kill() {
        removed = true;
    }
}
