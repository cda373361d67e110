/*
 * Registers a block entity renderer for the apotheosis:anvil type, hooked onto the mod event bus
 * by EasyApothCompat only on physical clients. The renderer is added only when Apotheosis and Easy
 * Anvils are loaded and the enchantment module check passes. This mirrors the anvil gate in common
 * setup, but calls the check directly instead of reading anvilModuleEnabled.
 */
package com.evtevan.easyapothcompat;

import com.evtevan.easyapothcompat.client.AnvilItemRenderer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Client-only event registration. Only called on physical clients.
 */
public class EasyApothCompatClient {

    public static void registerClientEvents(IEventBus modBus) {
        modBus.addListener(EasyApothCompatClient::onRegisterRenderers);
    }

    private static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        if (!ModList.get().isLoaded("apotheosis") || !ModList.get().isLoaded("easyanvils")) {
            return;
        }
        if (!EasyApothCompat.checkEnchModuleEnabled()) {
            return;
        }

        BlockEntityType<?> anvilType = ForgeRegistries.BLOCK_ENTITY_TYPES
                .getValue(new ResourceLocation("apotheosis", "anvil"));
        // If the registry has no such entry, a warning is logged instead of throwing, and anvils
        // are left without the renderer.
        if (anvilType != null) {
            event.registerBlockEntityRenderer(anvilType, AnvilItemRenderer::new);
        } else {
            EasyApothCompat.LOGGER.warn("EasyApothCompat: apotheosis:anvil block entity type not found; anvil contents will not render.");
        }
    }
}
