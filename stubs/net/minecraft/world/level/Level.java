// Stand-in for Minecraft's Level: block entities by position, what was dropped and marked changed,
// and block entity ticking.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;

public abstract class Level implements LevelAccessor {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final List<ItemEntity> drops = new ArrayList<>();
    public final Set<BlockPos> changed = new HashSet<>();

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        blockEntities.put(be.m_58899_(), be);
    }

    public void removeBlockEntity(BlockPos pos) {
        blockEntities.remove(pos);
    }

    /**
     * Minecraft marks the chunk unsaved; this only records the position.
     */
    public void blockEntityChanged(BlockPos pos) {
        changed.add(pos);
    }

    /** Ticks each block entity through the ticker its block hands out for this level. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        // Fetches the ticker anew each pass; Minecraft fetches it once, when the block entity
        // joins its chunk.
        for (BlockEntity be : blockEntities.values()) {
            BlockEntityTicker ticker = be.m_58900_().getBlock().getTicker(this, be.m_58900_(), be.getType());
            if (ticker != null) ticker.tick(this, be.m_58899_(), be.m_58900_(), be);
        }
    }
}
