// Stand-in for Minecraft's MenuType.
package net.minecraft.world.inventory;

public class MenuType<T> {
    /**
     * Unlike the game's, these types hold no menu factory.
     */
    public static final MenuType<EnchantmentMenu> ENCHANTMENT = new MenuType<>();
    public static final MenuType<AnvilMenu> ANVIL = new MenuType<>();
}
