package com.evtevan.easyapothcompat;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Mod config for EasyApothCompat.
 *
 * Reroll costs (experience and lapis) are not configurable here — they are read
 * from Easy Magic's own reroll cost settings via {@link EasyMagicConfig}.
 */
public class EasyApothConfig {

    public static final ForgeConfigSpec CONFIG_SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLE_REROLL;
    public static final ForgeConfigSpec.BooleanValue SHOW_ALL_ENCHANTMENTS;

    static {
        final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("reroll");
        // Defaults to enabled.
        ENABLE_REROLL = builder
                .comment("Enable the reroll button in Apotheosis' enchanting table GUI.",
                         "Reroll costs (lapis + experience) are taken from Easy Magic's own config.")
                .define("enableReroll", true);
        builder.pop();

        builder.push("previews");
        // Defaults to off, so tooltips respect the clue count unless changed.
        SHOW_ALL_ENCHANTMENTS = builder
                .comment("Show all possible enchantments in slot tooltips (ignoring clue count from shelves).")
                .define("showAllEnchantments", false);
        builder.pop();

        CONFIG_SPEC = builder.build();
    }
}
