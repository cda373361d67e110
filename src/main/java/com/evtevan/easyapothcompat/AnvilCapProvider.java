/*
 * Exposes an anvil tile's inventory as a Forge item-handler capability on every side except down.
 * The LazyOptional is built on first request and rebuilt after invalidation. EasyApothCompat
 * attaches one provider per matching block entity and registers invalidate as its listener.
 */
package com.evtevan.easyapothcompat;

import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AnvilCapProvider implements ICapabilityProvider {

    private final IAnvilItemTile tile;
    /**
     * Null until the first request. Replaced whenever the previous optional has been invalidated,
     * so a request after invalidate gets a fresh, present optional.
     */
    private LazyOptional<IItemHandler> handler;

    public AnvilCapProvider(IAnvilItemTile tile) {
        this.tile = tile;
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Requests from below, and requests for any other capability, get an empty optional.
        if (cap == ForgeCapabilities.ITEM_HANDLER && side != Direction.DOWN) {
            if (handler == null || !handler.isPresent()) {
                handler = LazyOptional.of(tile::easyapothcompat$getAnvilInventory);
            }
            return handler.cast();
        }
        return LazyOptional.empty();
    }

    public void invalidate() {
        if (handler != null) {
            handler.invalidate();
        }
    }
}
