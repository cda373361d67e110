package com.evtevan.easyapothcompat;

import static com.evtevan.easyapothcompat.Game.POS;
import static com.evtevan.easyapothcompat.Game.holds;
import static com.evtevan.easyapothcompat.Game.stack;
import static com.evtevan.easyapothcompat.Game.stored;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.shadowsoffire.apotheosis.ench.table.ApothEnchantTile;
import dev.shadowsoffire.apotheosis.ench.table.ApothEnchantmentMenu;

import java.util.List;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.EnchantmentTableBlock;
import net.minecraft.world.level.block.entity.EnchantmentTableBlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

class TableTest {

    /** Leaves the sword (and 3 lapis) in the table's menu and closes it. */
    private static ApothEnchantTile closeWithSword(Game game, int lapis) {
        ApothEnchantTile table = game.table();
        ApothEnchantmentMenu menu = game.openTable(table);
        menu.m_38853_(0).m_5852_(stack(Items.DIAMOND_SWORD, 1));
        if (lapis > 0) menu.m_38853_(1).m_5852_(stack(Items.LAPIS_LAZULI, lapis));
        menu.m_142503_(stack(Items.BOOK, 1));
        menu.removed(game.player);
        return table;
    }

    @Test
    void closeKeepsTheItemAndOpenRestoresIt() throws Exception {
        Game game = new Game();
        ApothEnchantTile table = closeWithSword(game, 0);

        assertEquals(Items.DIAMOND_SWORD, stored(table).getItem());
        assertTrue(holds(game.player.m_150109_().items, Items.BOOK));
        assertFalse(holds(game.player.m_150109_().items, Items.DIAMOND_SWORD));
        assertEquals(Items.DIAMOND_SWORD, stored(game.client.m_7702_(POS)).getItem());

        ApothEnchantmentMenu reopened = game.openTable(table);
        assertEquals(Items.DIAMOND_SWORD, reopened.m_38853_(0).m_7993_().getItem());
        assertTrue(stored(table).m_41619_());
    }

    @Test
    void closeBranches() throws Exception {
        Game game = new Game();
        ApothEnchantTile table = game.table();
        game.player.openMenu((id, inv, p) -> new EnchantmentMenu(id, inv, game.access()));
        game.player.containerMenu.m_38853_(0).m_5852_(stack(Items.DIAMOND_SWORD, 1));
        game.player.containerMenu.removed(game.player);
        assertTrue(holds(game.player.m_150109_().items, Items.DIAMOND_SWORD), "vanilla menu hands the item back");
        assertTrue(stored(table).m_41619_());

        game.player.kill();
        closeWithSword(game, 0);
        assertEquals(Items.BOOK, game.level.drops.get(0).getItem().getItem(), "a dead player's cursor stack is dropped");

        Game bare = new Game();
        ApothEnchantmentMenu menu = new ApothEnchantmentMenu(1, bare.player.m_150109_(), ContainerLevelAccess.create(bare.level, POS),
                new ApothEnchantTile(POS, new EnchantmentTableBlock().defaultBlockState()));
        menu.m_38853_(0).m_5852_(stack(Items.DIAMOND_SWORD, 1));
        menu.removed(bare.player);
        assertTrue(holds(bare.player.m_150109_().items, Items.DIAMOND_SWORD), "no storing block entity: the item goes back");
        assertTrue(menu.m_38853_(0).m_7993_().m_41619_());

        Game off = new Game("apotheosis", "easyanvils");
        ApothEnchantTile kept = closeWithSword(off, 0);
        assertTrue(stored(kept).m_41619_(), "enchanting module off: nothing is kept");
        assertTrue(holds(off.player.m_150109_().items, Items.DIAMOND_SWORD));
    }

    @Test
    void savedWithTheWorld() throws Exception {
        Game game = new Game();
        ApothEnchantTile table = closeWithSword(game, 2);
        CompoundTag tag = table.m_187482_();
        assertTrue(tag.m_128441_("eac_item") && tag.m_128441_("inventory"));

        ApothEnchantTile loaded = new ApothEnchantTile(POS, table.m_58900_());
        loaded.m_142466_(tag);
        assertEquals(Items.DIAMOND_SWORD, stored(loaded).getItem());

        loaded.m_142466_(new CompoundTag());
        assertTrue(stored(loaded).m_41619_(), "a tag without eac_item empties the table");
        assertFalse(loaded.m_187482_().m_128441_("eac_item"), "an empty table writes no eac_item");
    }

    @Test
    void reachesTheClient() throws Exception {
        Game game = new Game();
        closeWithSword(game, 3);
        ApothEnchantTile clientTable = (ApothEnchantTile) game.client.m_7702_(POS);
        assertEquals(Items.DIAMOND_SWORD, stored(clientTable).getItem());
        assertEquals(3, clientTable.inv.getStackInSlot(0).m_41613_());

        EnchantmentTableBlockEntity vanilla = new EnchantmentTableBlockEntity(POS, clientTable.m_58900_());
        assertNull(vanilla.getUpdatePacket(), "other block entities keep their own packet");
    }

    @Test
    void shownAboveTheTable() throws Exception {
        Game game = new Game();
        closeWithSword(game, 5);
        ApothEnchantTile clientTable = (ApothEnchantTile) game.client.m_7702_(POS);
        game.level.tickBlockEntities();
        game.client.tickBlockEntities();
        assertEquals(0, ((EnchantmentTableBlockEntity) game.level.m_7702_(POS)).f_59251_, "no ticker on the server");
        assertEquals(1, clientTable.f_59251_);

        List<ItemRenderer.Drawn> drawn = render(game, clientTable);
        List<ItemRenderer.Drawn> swords = drawn.stream().filter(d -> d.stack().getItem() == Items.DIAMOND_SWORD).toList();
        assertEquals(1, swords.size());
        assertEquals(ItemDisplayContext.GROUND, swords.get(0).context());
        float y = swords.get(0).pose().m31();
        assertTrue(y >= 1.15f && y <= 1.35f, "hovers above the table: " + y);
        assertEquals(3, drawn.stream().filter(d -> d.stack().getItem() == Items.LAPIS_LAZULI).map(ItemRenderer.Drawn::seed).distinct().count());

        ApothEnchantTile empty = new ApothEnchantTile(new BlockPos(0, 0, 0), clientTable.m_58900_());
        assertTrue(render(game, empty).isEmpty());
        assertTrue(render(game, new EnchantmentTableBlockEntity(POS, clientTable.m_58900_())).isEmpty());
    }

    private static List<ItemRenderer.Drawn> render(Game game, EnchantmentTableBlockEntity table) {
        ItemRenderer items = game.mc.m_91291_();
        items.drawn.clear();
        new BlockEntityRenderDispatcher().render(table, 0.5f, new PoseStack(), null);
        return List.copyOf(items.drawn);
    }

    @Test
    void droppedWhenBroken() throws Exception {
        Game game = new Game();
        ApothEnchantTile table = closeWithSword(game, 0);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(game.level, POS));
        assertEquals(POS, game.level.drops.get(0).blockPosition());
        assertEquals(Items.DIAMOND_SWORD, game.level.drops.get(0).getItem().getItem());
        assertTrue(stored(table).m_41619_());

        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(game.client, POS));
        assertTrue(game.client.drops.isEmpty());
        assertEquals(Items.DIAMOND_SWORD, stored(game.client.m_7702_(POS)).getItem());
    }
}
