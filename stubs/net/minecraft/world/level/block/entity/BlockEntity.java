// Stand-in for Minecraft's BlockEntity with Forge's capabilities: attached providers are gathered
// from AttachCapabilitiesEvent when it is made; a data packet is loaded as Forge does by default.
package net.minecraft.world.level.block.entity;


import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class BlockEntity implements ICapabilityProvider {
    private final BlockEntityType<?> type;
    private final BlockPos pos;
    private final BlockState state;
    private Level level;
    private final AttachCapabilitiesEvent<BlockEntity> caps = new AttachCapabilitiesEvent<>(this);

    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.pos = pos;
        this.state = state;
        MinecraftForge.EVENT_BUS.post(caps);
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public Level m_58904_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public BlockPos m_58899_() {
        return pos;
    }

    public BlockState m_58900_() {
        return state;
    }

    public void m_6596_() {
        if (level != null) level.blockEntityChanged(pos);
    }

    /**
     * Empty here; Forge's base version writes attached capabilities under ForgeCaps.
     */
    protected void m_183515_(CompoundTag tag) {
    }

    /**
     * Empty here; Forge's base version reads attached capabilities back from the tag's ForgeCaps
     * entry.
     */
    public void m_142466_(CompoundTag tag) {
    }

    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return null;
    }

    public CompoundTag getUpdateTag() {
        return new CompoundTag();
    }

    public void onDataPacket(ClientboundBlockEntityDataPacket packet) {
        m_142466_(packet.getTag());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // Keeps asking providers after invalidateCaps; Forge returns empty once the capabilities
        // are invalidated.
        for (ICapabilityProvider provider : caps.providers) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
        caps.listeners.forEach(Runnable::run);
    }
}
