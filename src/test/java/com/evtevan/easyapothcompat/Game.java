package com.evtevan.easyapothcompat;

import dev.shadowsoffire.apotheosis.Apotheosis;
import dev.shadowsoffire.apotheosis.ench.anvil.AnvilTile;
import dev.shadowsoffire.apotheosis.ench.table.ApothEnchantTile;
import dev.shadowsoffire.apotheosis.ench.table.ApothEnchantmentMenu;

import fuzs.easymagic.EasyMagic;
import fuzs.easymagic.config.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.EnchantmentTableBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.items.ItemStackHandler;

/**
 * The host's part for the tests: a new start of the stand-in game with the mods chosen, and the
 * levels, players and blocks that the jobs run on.
 */
final class Game {
    static final String[] ALL = {"apotheosis", "easymagic", "easyanvils"};
    static final BlockPos POS = new BlockPos(3, 64, -7);
    final ServerLevel level = new ServerLevel();
    final ClientLevel client = new ClientLevel();
    final ServerPlayer player = new ServerPlayer(level);
    final Minecraft mc = Minecraft.m_91087_();
    final String log;

    Game(String... mods) throws Exception {
        this(Files.createTempDirectory("eac"), true, mods.length == 0 ? ALL : mods);
    }

    Game(Path gameDir, boolean enableEnch, String... mods) throws Exception {
        // The mod's flags live as long as the game; each test is a game of its own.
        EasyApothCompat.enchModuleEnabled = false;
        EasyApothCompat.anvilModuleEnabled = false;
        Apotheosis.enableEnch = enableEnch;
        ServerConfig costs = EasyMagic.CONFIG.get(ServerConfig.class);
        costs.rerollExperiencePointsCost = 5;
        costs.rerollCatalystCost = 1;
        log = logOf(() -> ModLoader.load(gameDir, EasyApothCompat.class, mods));
        mc.level = client;
        mc.f_91074_ = new LocalPlayer(client);
        mc.f_91072_ = new MultiPlayerGameMode(player);
        mc.m_91291_().drawn.clear();
        mc.m_91106_().played.clear();
    }

    /** A new game directory whose config file holds the given text (none when null). */
    static Path gameWithConfig(String content) throws Exception {
        Path dir = Files.createTempDirectory("eac");
        Files.createDirectories(dir.resolve("config"));
        if (content != null) Files.writeString(dir.resolve("config/easyapothcompat-common.toml"), content);
        return dir;
    }

    interface Action {
        void run() throws Exception;
    }

    static String logOf(Action action) throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    /** Places a block entity at POS in the server level, and another like it in the client level. */
    <T extends BlockEntity> T place(Supplier<T> factory) {
        T server = factory.get();
        level.setBlockEntity(server);
        client.setBlockEntity(factory.get());
        return server;
    }

    ApothEnchantTile table() {
        return place(() -> new ApothEnchantTile(POS, new EnchantmentTableBlock().defaultBlockState()));
    }

    AnvilTile anvil(Direction facing) {
        return place(() -> new AnvilTile(POS, new AnvilBlock().defaultBlockState().setValue(AnvilBlock.f_48764_, facing)));
    }

    ApothEnchantmentMenu openTable(ApothEnchantTile table) {
        player.openMenu((id, inventory, p) -> new ApothEnchantmentMenu(id, inventory, access(), table));
        return (ApothEnchantmentMenu) player.containerMenu;
    }

    AnvilMenu openAnvil() {
        player.openMenu((id, inventory, p) -> new AnvilMenu(id, inventory, access()));
        return (AnvilMenu) player.containerMenu;
    }

    ContainerLevelAccess access() {
        return ContainerLevelAccess.create(level, POS);
    }

    static ItemStack stored(BlockEntity table) {
        return ((IStoredItemTile) table).easyapothcompat$getStoredItem();
    }

    static ItemStackHandler anvilInv(BlockEntity anvil) {
        return ((IAnvilItemTile) anvil).easyapothcompat$getAnvilInventory();
    }

    static boolean holds(List<ItemStack> stacks, Item item) {
        return stacks.stream().anyMatch(s -> s.getItem() == item);
    }
}
