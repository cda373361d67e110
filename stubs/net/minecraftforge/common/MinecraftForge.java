// Stand-in for Forge's MinecraftForge: the game's event bus, made anew for each start of the game.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static IEventBus EVENT_BUS = IEventBus.create();
}
