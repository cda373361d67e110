// Stand-in for Apotheosis' main class: whether its enchanting module is on, and the registration
// of its anvil block entity type as apotheosis:anvil when it loads.
package dev.shadowsoffire.apotheosis;

import dev.shadowsoffire.apotheosis.ench.anvil.AnvilTile;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Apotheosis {
    public static boolean enableEnch = true;

    static {
        ForgeRegistries.BLOCK_ENTITY_TYPES.register(new ResourceLocation("apotheosis", "anvil"), AnvilTile.TYPE);
    }
}
