package com.evtevan.easyapothcompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflective accessor for Easy Magic's reroll cost config.
 *
 * The experience and lapis costs configured in Easy Magic are read here so
 * EasyApothCompat doesn't hardcode its own reroll prices. All lookups go through
 * reflection because Easy Magic is an optional dependency.
 */
public final class EasyMagicConfig {

    // Fallback values used if Easy Magic's config can't be read.
    private static final int DEFAULT_XP_COST = 5;
    private static final int DEFAULT_LAPIS_COST = 1;

    private static boolean initialized = false;
    private static Object configHolder;
    private static Method getConfig;
    private static Class<?> serverConfigClass;
    private static Field xpField;
    private static Field lapisField;

    /**
     * Runs once per session; after a failure it is never retried and both cost getters return
     * their defaults from then on.
     */
    private static void init() {
        if (initialized) return;
        // Set before the lookup so a throwing hook is not repeated on every call.
        initialized = true;
        try {
            final Class<?> easyMagic = Class.forName("fuzs.easymagic.EasyMagic");
            configHolder = easyMagic.getField("CONFIG").get(null);

            final Class<?> holderClass = Class.forName("fuzs.puzzleslib.api.config.v3.ConfigHolder");
            getConfig = holderClass.getMethod("get", Class.class);

            serverConfigClass = Class.forName("fuzs.easymagic.config.ServerConfig");
            xpField = serverConfigClass.getField("rerollExperiencePointsCost");
            lapisField = serverConfigClass.getField("rerollCatalystCost");
        } catch (Exception e) {
            EasyApothCompat.LOGGER.warn("EasyApothCompat: could not hook Easy Magic reroll config, using defaults: {}", e.getMessage());
            // Clearing the holder is what makes serverConfig return null and the getters fall
            // back.
            configHolder = null;
        }
    }

    /**
     * Fetched on every call instead of cached, so cost changes in Easy Magic's config are picked
     * up without restarting.
     */
    private static Object serverConfig() {
        if (configHolder == null) return null;
        try {
            return getConfig.invoke(configHolder, serverConfigClass);
        } catch (Exception e) {
            return null;
        }
    }

    /** Experience cost of an enchant reroll (mirrors Easy Magic). */
    public static int xpCost() {
        init();
        final Object cfg = serverConfig();
        if (cfg == null) return DEFAULT_XP_COST;
        try {
            return xpField.getInt(cfg);
        } catch (Exception e) {
            return DEFAULT_XP_COST;
        }
    }

    /** Lapis cost of an enchant reroll (mirrors Easy Magic). */
    public static int lapisCost() {
        init();
        final Object cfg = serverConfig();
        if (cfg == null) return DEFAULT_LAPIS_COST;
        try {
            return lapisField.getInt(cfg);
        } catch (Exception e) {
            return DEFAULT_LAPIS_COST;
        }
    }

    private EasyMagicConfig() {}
}
