// The host's part, as the game does it: start the stand-in game with Apotheosis, Easy Magic and
// Easy Anvils, load the mod, then leave a diamond sword in an Apotheosis enchanting table and
// come back for it.
import com.evtevan.easyapothcompat.EasyApothCompat;
import com.evtevan.easyapothcompat.IStoredItemTile;

import dev.shadowsoffire.apotheosis.Apotheosis;
import dev.shadowsoffire.apotheosis.ench.table.ApothEnchantTile;
import dev.shadowsoffire.apotheosis.ench.table.ApothEnchantmentMenu;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.EnchantmentTableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModLoader;

public class Example {
    public static void main(String[] args) throws Exception {
        Apotheosis.enableEnch = true;
        ModLoader.load(Files.createTempDirectory("easyapothcompat-game"), EasyApothCompat.class, "apotheosis", "easymagic", "easyanvils");

        ServerLevel level = new ServerLevel();
        Minecraft.m_91087_().level = new ClientLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        BlockState state = new EnchantmentTableBlock().defaultBlockState();
        ApothEnchantTile table = new ApothEnchantTile(pos, state);
        level.setBlockEntity(table);
        Minecraft.m_91087_().level.setBlockEntity(new ApothEnchantTile(pos, state));
        ServerPlayer player = new ServerPlayer(level);

        player.openMenu((id, inventory, p) -> new ApothEnchantmentMenu(id, inventory, ContainerLevelAccess.create(level, pos), table));
        player.containerMenu.m_38853_(0).m_5852_(new ItemStack(Items.DIAMOND_SWORD, 1));
        player.containerMenu.removed(player);
        System.out.println("After closing, the table holds: " + ((IStoredItemTile) (Object) table).easyapothcompat$getStoredItem());
        System.out.println("After closing, the player got back: " + player.m_150109_().items);

        player.openMenu((id, inventory, p) -> new ApothEnchantmentMenu(id, inventory, ContainerLevelAccess.create(level, pos), table));
        System.out.println("After reopening, slot 0 holds: " + player.containerMenu.m_38853_(0).m_7993_());
        System.out.println("After reopening, the table holds: " + ((IStoredItemTile) (Object) table).easyapothcompat$getStoredItem());
    }
}
