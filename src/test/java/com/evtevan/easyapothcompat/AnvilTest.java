package com.evtevan.easyapothcompat;

import static com.evtevan.easyapothcompat.Game.POS;
import static com.evtevan.easyapothcompat.Game.anvilInv;
import static com.evtevan.easyapothcompat.Game.holds;
import static com.evtevan.easyapothcompat.Game.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.shadowsoffire.apotheosis.ench.anvil.AnvilTile;

import java.util.List;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.items.IItemHandler;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class AnvilTest {

    /** Leaves an iron sword (or not) and an enchanted book in the anvil's menu, with a stick on the cursor, and closes it. */
    private static AnvilMenu closeWithItems(Game game, boolean sword) {
        AnvilMenu menu = game.openAnvil();
        if (sword) menu.m_38853_(0).m_5852_(stack(Items.IRON_SWORD, 1));
        menu.m_38853_(1).m_5852_(stack(Items.ENCHANTED_BOOK, 1));
        menu.m_142503_(stack(Items.STICK, 1));
        menu.removed(game.player);
        return menu;
    }

    @Test
    void closeKeepsTheItemsAndOpenRestoresThem() throws Exception {
        Game game = new Game();
        AnvilTile anvil = game.anvil(Direction.NORTH);
        closeWithItems(game, true);
        assertEquals(Items.IRON_SWORD, anvilInv(anvil).getStackInSlot(0).getItem());
        assertEquals(Items.ENCHANTED_BOOK, anvilInv(anvil).getStackInSlot(1).getItem());
        List<ItemStack> got = game.player.m_150109_().items;
        assertTrue(holds(got, Items.STICK) && !holds(got, Items.IRON_SWORD) && !holds(got, Items.ENCHANTED_BOOK));

        AnvilMenu reopened = game.openAnvil();
        assertEquals(Items.IRON_SWORD, reopened.m_38853_(0).m_7993_().getItem());
        assertEquals(Items.ENCHANTED_BOOK, reopened.m_38853_(1).m_7993_().getItem());
        assertEquals(Items.IRON_SWORD, reopened.m_38853_(2).m_7993_().getItem(), "the result is computed");
        assertTrue(anvilInv(anvil).getStackInSlot(0).m_41619_() && anvilInv(anvil).getStackInSlot(1).m_41619_());
    }

    @Test
    void closeAndOpenBranches() throws Exception {
        Game plain = new Game();
        closeWithItems(plain, true);
        assertTrue(holds(plain.player.m_150109_().items, Items.IRON_SWORD), "a plain anvil closes as vanilla does");

        Game gone = new Game();
        gone.anvil(Direction.NORTH);
        AnvilMenu open = gone.openAnvil();
        gone.level.removeBlockEntity(POS);
        open.m_38853_(0).m_5852_(stack(Items.IRON_SWORD, 1));
        open.m_38853_(1).m_5852_(stack(Items.ENCHANTED_BOOK, 1));
        open.removed(gone.player);
        List<ItemStack> got = gone.player.m_150109_().items;
        assertTrue(holds(got, Items.IRON_SWORD) && holds(got, Items.ENCHANTED_BOOK), "the anvil is gone: the inputs go to the player");

        Game empty = new Game();
        empty.anvil(Direction.NORTH);
        AnvilMenu untouched = empty.openAnvil();
        assertTrue(untouched.m_38853_(0).m_7993_().m_41619_() && untouched.m_38853_(2).m_7993_().m_41619_());

        Game off = new Game("apotheosis", "easymagic");
        AnvilTile anvil = off.anvil(Direction.NORTH);
        closeWithItems(off, true);
        assertTrue(anvilInv(anvil).getStackInSlot(0).m_41619_(), "anvil module off: nothing is kept");
        assertTrue(holds(off.player.m_150109_().items, Items.IRON_SWORD));
    }

    @Test
    void savedSyncedAndShown() throws Exception {
        Game game = new Game();
        AnvilTile anvil = game.anvil(Direction.NORTH);
        closeWithItems(game, true);
        CompoundTag tag = anvil.m_187482_();
        assertTrue(tag.m_128441_("eac_anvil_inv"));
        AnvilTile loaded = new AnvilTile(POS, anvil.m_58900_());
        loaded.m_142466_(tag);
        assertEquals(Items.ENCHANTED_BOOK, anvilInv(loaded).getStackInSlot(1).getItem());
        assertEquals(Items.IRON_SWORD, anvilInv(game.client.m_7702_(POS)).getStackInSlot(0).getItem(), "the block update reached the client");

        assertDrawn(game, new Vector3f(0.5f, 1.0375f, 0.75f), new Vector3f(0.5f, 1.0375f, 0.25f));
        game.anvil(Direction.SOUTH);
        closeWithItems(game, true);
        assertDrawn(game, new Vector3f(0.5f, 1.0375f, 0.25f), new Vector3f(0.5f, 1.0375f, 0.75f));
        game.anvil(Direction.EAST);
        closeWithItems(game, false);
        assertDrawn(game, null, new Vector3f(0.75f, 1.0375f, 0.5f));
        game.anvil(Direction.EAST);
        closeWithItems(game, true);
        assertDrawn(game, new Vector3f(0.25f, 1.0375f, 0.5f), new Vector3f(0.75f, 1.0375f, 0.5f));
    }

    /** Renders the anvil and checks where each slot's item lies; null: that slot draws nothing. */
    private static void assertDrawn(Game game, Vector3f slot0, Vector3f slot1) {
        BlockEntity anvil = game.client.m_7702_(POS);
        ItemRenderer items = game.mc.m_91291_();
        items.drawn.clear();
        new BlockEntityRenderDispatcher().render(anvil, 0, new PoseStack(), null);
        int seed = (int) anvil.m_58899_().m_121878_();
        List<Vector3f> expected = new java.util.ArrayList<>();
        if (slot0 != null) expected.add(slot0);
        if (slot1 != null) expected.add(slot1);
        assertEquals(expected.size(), items.drawn.size());
        for (int i = 0; i < expected.size(); i++) {
            ItemRenderer.Drawn drawn = items.drawn.get(i);
            assertEquals(ItemDisplayContext.FIXED, drawn.context());
            assertEquals(seed + (slot0 == null ? 1 : i), drawn.seed());
            assertTrue(drawn.pose().getTranslation(new Vector3f()).equals(expected.get(i), 1e-5f), drawn.pose().getTranslation(new Vector3f()).toString());
            assertTrue(drawn.pose().getScale(new Vector3f()).equals(new Vector3f(0.375f), 1e-5f));
        }
    }

    @Test
    void hoppersFillItAndNothingDrainsIt() throws Exception {
        Game game = new Game();
        AnvilTile anvil = game.anvil(Direction.NORTH);
        IItemHandler top = anvil.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).orElse(null);
        assertTrue(top.insertItem(0, stack(Items.IRON_INGOT, 1), false).m_41619_());
        assertEquals(Items.IRON_INGOT, anvilInv(anvil).getStackInSlot(0).getItem());
        assertTrue(game.level.changed.contains(POS));
        assertEquals(Items.IRON_INGOT, anvilInv(game.client.m_7702_(POS)).getStackInSlot(0).getItem());

        IItemHandler side = anvil.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.EAST).orElse(null);
        assertTrue(side.extractItem(0, 1, true).m_41619_() && side.extractItem(0, 1, false).m_41619_());
        assertEquals(1, anvilInv(anvil).getStackInSlot(0).m_41613_());
        assertNull(anvil.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.DOWN).orElse(null));

        anvil.invalidateCaps();
        IItemHandler again = anvil.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).orElse(null);
        assertSame(anvilInv(anvil), again);
        assertFalse(again.insertItem(1, stack(Items.STICK, 1), false).m_41613_() > 0);
    }

    @Test
    void droppedWhenBroken() throws Exception {
        Game game = new Game();
        AnvilTile anvil = game.anvil(Direction.NORTH);
        closeWithItems(game, true);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(game.level, POS));
        assertEquals(2, game.level.drops.size());
        assertTrue(game.level.drops.stream().allMatch(drop -> drop.blockPosition().equals(POS)));
        assertTrue(anvilInv(anvil).getStackInSlot(0).m_41619_() && anvilInv(anvil).getStackInSlot(1).m_41619_());
    }
}
