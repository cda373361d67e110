// Stand-in for Minecraft's MultiPlayerGameMode on an integrated server: a menu button click runs
// on the server player's open menu.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

public class MultiPlayerGameMode {
    private final ServerPlayer serverPlayer;

    public MultiPlayerGameMode(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public void m_105208_(int containerId, int buttonId) {
        if (serverPlayer.containerMenu != null && serverPlayer.containerMenu.f_38840_ == containerId) {
            serverPlayer.containerMenu.m_6366_(serverPlayer, buttonId);
        }
    }
}
