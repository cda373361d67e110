/*
 * Forge mod entry point that links Apotheosis with two other mods when Apotheosis is loaded and
 * its enchantment module is on. With Easy Magic, opening an Apotheosis enchantment menu moves the
 * item held by the block entity into menu slot 0. With Easy Anvils, opening an anvil menu moves
 * the anvil tile's held items into the menu. Common setup sets the two static flags, and every
 * event handler reads them first and returns early when they are off. Anvil tiles also get an
 * item-handler capability, breaking a tile drops whatever it still holds, and an outdated config
 * file is deleted before the config is registered.
 */
package com.evtevan.easyapothcompat;

import dev.shadowsoffire.apotheosis.ench.table.ApothEnchantmentMenu;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.items.ItemStackHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(EasyApothCompat.MODID)
public class EasyApothCompat {

    public static final String MODID = "easyapothcompat";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    /** Whether the enchantment module integration is active for this session. */
    public static boolean enchModuleEnabled = false;
    /** Whether the anvil integration is active for this session. */
    public static boolean anvilModuleEnabled = false;

    public EasyApothCompat() {
        // Runs before registerConfig, so a deleted outdated file is regenerated from the current
        // spec rather than loaded.
        removeObsoleteConfig();

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, EasyApothConfig.CONFIG_SPEC);

        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::onCommonSetup);
        // Registers the class rather than an instance, so only the static @SubscribeEvent methods
        // receive game events.
        MinecraftForge.EVENT_BUS.register(EasyApothCompat.class);

        // Client-only registration lives in a separate class that is only touched
        // on physical clients.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            EasyApothCompatClient.registerClientEvents(
                    FMLJavaModLoadingContext.get().getModEventBus());
        }
    }

    // -------------------------------------------------------------------------
    // Common setup
    // -------------------------------------------------------------------------

    private void onCommonSetup(FMLCommonSetupEvent event) {
        // Deferred through enqueueWork, so both flags stay false until this work has run.
        event.enqueueWork(() -> {
            if (!ModList.get().isLoaded("apotheosis")) {
                return;
            }
            // Both integrations require the Apotheosis enchantment module, and each also requires
            // its partner mod to be loaded.
            boolean enchModule = checkEnchModuleEnabled();

            // ── Enchantment module ──
            if (enchModule && ModList.get().isLoaded("easymagic")) {
                enchModuleEnabled = true;
                LOGGER.info("EasyApothCompat: Apotheosis enchanting + Easy Magic integration enabled");
            }

            // ── Anvil module ──
            if (enchModule && ModList.get().isLoaded("easyanvils")) {
                anvilModuleEnabled = true;
                LOGGER.info("EasyApothCompat: Apotheosis anvil + Easy Anvils integration enabled");
            }
        });
    }

    // -------------------------------------------------------------------------
    // Enchantment menu: move the stored item into the enchanting slot
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        // Bails out unless common setup enabled the enchantment integration and the opened
        // container is an ApothEnchantmentMenu.
        if (!enchModuleEnabled) return;
        if (!(event.getContainer() instanceof ApothEnchantmentMenu)) return;

        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) return;

        EnchantmentMenu menu = (EnchantmentMenu) event.getContainer();
        // The lambda receives the menu's level and position. Nothing changes unless the block
        // entity there implements IStoredItemTile and its stored item passes the m_41619_ check.
        menu.f_39450_.m_39292_((world, pos) -> {
            BlockEntity tile = world.m_7702_(pos);
            if (!(tile instanceof IStoredItemTile stored)) return;

            ItemStack storedItem = stored.easyapothcompat$getStoredItem();
            if (storedItem.m_41619_()) return;

            // The tile's stored item is reset before the stack goes into menu slot 0, so the item
            // sits in only one place. The tile is then marked with m_6596_ and its position passed
            // to the server chunk source.
            stored.easyapothcompat$setStoredItem(ItemStack.f_41583_);
            menu.f_39449_.m_6836_(0, storedItem.m_41777_());
            tile.m_6596_();
            ((ServerLevel) world).m_7726_().m_8450_(pos);
        });
    }

    // -------------------------------------------------------------------------
    // Anvil menu: move stored items to the real anvil slots
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onAnvilOpen(PlayerContainerEvent.Open event) {
        if (!anvilModuleEnabled) return;
        // Pattern match binds the menu for use inside the lambda. Any other container type, or a
        // disabled anvil integration, leaves it untouched.
        if (!(event.getContainer() instanceof AnvilMenu menu)) return;

        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) return;

        menu.f_39770_.m_39292_((world, pos) -> {
            BlockEntity blockEntity = world.m_7702_(pos);
            if (!(blockEntity instanceof IAnvilItemTile stored)) return;

            ItemStackHandler inv = stored.easyapothcompat$getAnvilInventory();
            boolean moved = false;
            // Walks only slots 0 and 1. Each stack that fails m_41619_ goes into the same index of
            // menu.f_39769_, and its inventory slot is reset.
            for (int i = 0; i < 2; i++) {
                ItemStack item = inv.getStackInSlot(i);
                if (!item.m_41619_()) {
                    menu.f_39769_.m_6836_(i, item.m_41777_());
                    inv.setStackInSlot(i, ItemStack.f_41583_);
                    moved = true;
                }
            }

            // Calls m_6199_ once if at least one slot moved. For example, an item in slot 1 alone
            // still triggers it once, and two empty slots skip it.
            if (moved) {
                menu.m_6199_(menu.f_39769_);
            }
        });
    }

    // -------------------------------------------------------------------------
    // Capability attachment
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onAttachCaps(AttachCapabilitiesEvent<BlockEntity> event) {
        if (!anvilModuleEnabled) return;
        // Only block entities implementing IAnvilItemTile get a provider. Because of the flag
        // gate, tiles built before common setup has enabled the anvil flag get none.
        if (!(event.getObject() instanceof IAnvilItemTile tile)) return;

        AnvilCapProvider provider = new AnvilCapProvider(tile);
        event.addCapability(new ResourceLocation(MODID, "anvil_inv"), provider);
        // Lets the provider invalidate its cached optional when the block entity's capabilities
        // are invalidated.
        event.addListener(provider::invalidate);
    }

    // -------------------------------------------------------------------------
    // Drop contents on block break
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Quick exit when neither integration is on. Each branch below also checks its own flag.
        if (!enchModuleEnabled && !anvilModuleEnabled) return;

        Level world = (Level) event.getLevel();
        // Returns when the level's f_46443_ is set.
        if (world.f_46443_) return;

        BlockPos pos = event.getPos();
        BlockEntity tile = world.m_7702_(pos);
        if (tile == null) return;

        // A tile may implement both interfaces, in which case both branches run. The stored stack
        // is dropped with Block.m_49840_ at the broken position, and the tile's copy is reset
        // afterwards.
        if (enchModuleEnabled && tile instanceof IStoredItemTile stored) {
            ItemStack item = stored.easyapothcompat$getStoredItem();
            if (!item.m_41619_()) {
                Block.m_49840_(world, pos, item);
                stored.easyapothcompat$setStoredItem(ItemStack.f_41583_);
            }
        }

        if (anvilModuleEnabled && tile instanceof IAnvilItemTile anvil) {
            ItemStackHandler inv = anvil.easyapothcompat$getAnvilInventory();
            // Unlike onAnvilOpen, this loop uses getSlots() rather than a fixed count of two, so
            // every slot the handler reports is emptied.
            for (int i = 0; i < inv.getSlots(); i++) {
                ItemStack item = inv.getStackInSlot(i);
                if (!item.m_41619_()) {
                    Block.m_49840_(world, pos, item);
                    inv.setStackInSlot(i, ItemStack.f_41583_);
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Config migration
    // -------------------------------------------------------------------------

    private static void removeObsoleteConfig() {
        // Any failure while reading or deleting the file is logged as a warning, and construction
        // continues.
        try {
            Path path = FMLPaths.CONFIGDIR.get()
                    .resolve("easyapothcompat-common.toml");
            if (!Files.exists(path)) return;
            String content = Files.readString(path);
            // A file that still mentions lapisCost or xpCost is treated as the old layout and
            // deleted as a whole, including any other settings in it.
            if (content.contains("lapisCost") || content.contains("xpCost")) {
                Files.delete(path);
                LOGGER.info("EasyApothCompat: regenerating outdated config (reroll costs now come from Easy Magic).");
            }
        } catch (Exception e) {
            LOGGER.warn("EasyApothCompat: could not check/remove outdated config: {}", e.getMessage());
        }
    }

    /**
     * Reads Apotheosis' public static enableEnch field by reflection. A missing class or field, or
     * any other exception, is logged at debug level and yields false, which disables both
     * integrations. It is package-private and shared with EasyApothCompatClient.
     */
    static boolean checkEnchModuleEnabled() {
        try {
            final Class<?> apothClass = Class.forName("dev.shadowsoffire.apotheosis.Apotheosis");
            final Field field = apothClass.getField("enableEnch");
            return field.getBoolean(null);
        } catch (Exception e) {
            LOGGER.debug("Could not check Apotheosis ench module state: {}", e.getMessage());
            return false;
        }
    }
}
