// Stand-in for Minecraft's ServerChunkCache: a block change sends the block entity's update packet
// to the client level's block entity at the same position.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ServerChunkCache {
    private final ServerLevel level;

    ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public void m_8450_(BlockPos pos) {
        BlockEntity be = level.m_7702_(pos);
        ClientLevel client = Minecraft.m_91087_().level;
        if (be == null || client == null || client.m_7702_(pos) == null) return;
        if (be.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) {
            client.m_7702_(pos).onDataPacket(packet);
        }
    }
}
