// Stand-in for Minecraft's Items: the ones the tests and the example use.
package net.minecraft.world.item;

public class Items {
    public static final Item DIAMOND_SWORD = new Item("diamond_sword");
    public static final Item IRON_SWORD = new Item("iron_sword");
    public static final Item BOOK = new Item("book");
    public static final Item ENCHANTED_BOOK = new Item("enchanted_book");
    public static final Item LAPIS_LAZULI = new Item("lapis_lazuli");
    public static final Item STICK = new Item("stick");
    public static final Item IRON_INGOT = new Item("iron_ingot");
}
