// Stand-in for Forge's ForgeRegistry: values by their key.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new HashMap<>();

    public void register(ResourceLocation key, V value) {
        // A duplicate key overwrites here; Forge rejects it.
        values.put(key, value);
    }

    public V getValue(ResourceLocation key) {
        return values.get(key);
    }
}
