// Stand-in for Minecraft's ServerPlayer: opening a menu posts Forge's PlayerContainerEvent.Open.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuConstructor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

public class ServerPlayer extends Player {
    private int containerCounter;
    private boolean disconnected;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public boolean m_9232_() {
        return disconnected;
    }

    public void disconnect() {
        disconnected = true;
    }

    public OptionalInt openMenu(MenuConstructor constructor) {
        // Minecraft first closes the open menu and wraps ids at 100; here neither happens.
        containerMenu = constructor.createMenu(++containerCounter, m_150109_(), this);
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, containerMenu));
        return OptionalInt.of(containerCounter);
    }
}
