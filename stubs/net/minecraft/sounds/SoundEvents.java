// Stand-in for Minecraft's SoundEvents: the enchanting table's sound.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11887_ = new SoundEvent(new ResourceLocation("minecraft", "block.enchantment_table.use"));
}
