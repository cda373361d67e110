// Stand-in for Forge's mod loader on a client: builds the mod with its mod bus current, loads its
// COMMON config, runs common setup and its enqueued work, then registers renderers. Each load is a
// new start of the game: the game bus, the loaded mod ids and the renderers start empty.
package net.minecraftforge.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModLoader {
    public static void load(Path gameDir, Class<?> modClass, String... otherModIds) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        MinecraftForge.EVENT_BUS = IEventBus.create();
        BlockEntityRenderers.PROVIDERS.clear();
        String modId = modClass.getAnnotation(Mod.class).value();
        ModList.get().loaded.clear();
        ModList.get().loaded.addAll(List.of(otherModIds));
        ModList.get().loaded.add(modId);
        ModLoadingContext.get().configs.clear();
        ModLoadingContext.get().activeModId = modId;

        IEventBus modBus = IEventBus.create();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        modClass.getDeclaredConstructor().newInstance();
        FMLJavaModLoadingContext.set(null);

        Files.createDirectories(FMLPaths.CONFIGDIR.get());
        for (ModConfig config : ModLoadingContext.get().configs) {
            if (config.type() == ModConfig.Type.COMMON) {
                config.getSpec().load(FMLPaths.CONFIGDIR.get().resolve(config.getFileName()));
            }
        }
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.work.forEach(Runnable::run);
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
        }
    }
}
