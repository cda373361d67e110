package com.evtevan.easyapothcompat;

import static com.evtevan.easyapothcompat.Game.gameWithConfig;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtevan.easyapothcompat.client.AnvilItemRenderer;

import dev.shadowsoffire.apotheosis.ench.anvil.AnvilTile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class StartTest {
    private static final String ENCH_LINE = "Apotheosis enchanting + Easy Magic integration enabled";
    private static final String ANVIL_LINE = "Apotheosis anvil + Easy Anvils integration enabled";

    @Test
    void outdatedConfigIsRegenerated() throws Exception {
        Path dir = gameWithConfig("[reroll]\nenableReroll = true\nlapisCost = 3\n");
        Game game = new Game(dir, true, Game.ALL);
        assertTrue(game.log.contains("regenerating outdated config"), game.log);
        String written = Files.readString(dir.resolve("config/easyapothcompat-common.toml"));
        assertFalse(written.contains("lapisCost"));
        assertTrue(written.matches("(?s).*\\[reroll].*# Enable the reroll button.*enableReroll = true.*"), written);
        assertTrue(written.matches("(?s).*\\[previews].*# Show all possible enchantments.*showAllEnchantments = false.*"), written);
    }

    @Test
    void currentConfigIsKeptAndRead() throws Exception {
        Path dir = gameWithConfig("[reroll]\nenableReroll = false\n");
        Game game = new Game(dir, true, Game.ALL);
        assertFalse(game.log.contains("regenerating"));
        assertFalse(EasyApothConfig.ENABLE_REROLL.get());
        assertTrue(Files.readString(dir.resolve("config/easyapothcompat-common.toml")).contains("enableReroll = false"));

        Path fresh = gameWithConfig(null);
        new Game(fresh, true, Game.ALL);
        assertTrue(EasyApothConfig.ENABLE_REROLL.get());
        assertTrue(Files.readString(fresh.resolve("config/easyapothcompat-common.toml")).contains("showAllEnchantments = false"));
    }

    @Test
    void modulesFollowWhatIsInstalled() throws Exception {
        Game all = new Game();
        assertTrue(EasyApothCompat.enchModuleEnabled && EasyApothCompat.anvilModuleEnabled);
        assertTrue(all.log.contains(ENCH_LINE) && all.log.contains(ANVIL_LINE), all.log);

        new Game("apotheosis", "easymagic");
        assertTrue(EasyApothCompat.enchModuleEnabled && !EasyApothCompat.anvilModuleEnabled);
        new Game("apotheosis", "easyanvils");
        assertTrue(!EasyApothCompat.enchModuleEnabled && EasyApothCompat.anvilModuleEnabled);
        new Game(Files.createTempDirectory("eac"), false, Game.ALL);
        assertTrue(!EasyApothCompat.enchModuleEnabled && !EasyApothCompat.anvilModuleEnabled);
        new Game("easymagic", "easyanvils");
        assertTrue(!EasyApothCompat.enchModuleEnabled && !EasyApothCompat.anvilModuleEnabled);
    }

    @Test
    void anvilRendererIsRegistered() throws Exception {
        new Game();
        BlockEntityRendererProvider<?> provider = BlockEntityRenderers.PROVIDERS.get(AnvilTile.TYPE);
        assertInstanceOf(AnvilItemRenderer.class, provider.create(new BlockEntityRendererProvider.Context()));

        ResourceLocation anvil = new ResourceLocation("apotheosis", "anvil");
        ForgeRegistries.BLOCK_ENTITY_TYPES.register(anvil, null);
        try {
            Game missing = new Game();
            assertTrue(missing.log.contains("apotheosis:anvil block entity type not found"), missing.log);
            assertTrue(BlockEntityRenderers.PROVIDERS.isEmpty());
        } finally {
            ForgeRegistries.BLOCK_ENTITY_TYPES.register(anvil, AnvilTile.TYPE);
        }

        new Game("apotheosis", "easymagic");
        assertEquals(List.of(), List.copyOf(BlockEntityRenderers.PROVIDERS.keySet()));
    }
}
