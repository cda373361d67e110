// Stand-in for Minecraft's MutableComponent: a translation key resolved through
// assets/<namespace>/lang/en_us.json on the class path, and one colour.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;
    private ChatFormatting style;

    MutableComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        style = format;
        return this;
    }

    public ChatFormatting getStyle() {
        return style;
    }

    /** The key's namespace is its first dotted part; an unknown key reads as itself. */
    @Override
    public String getString() {
        if (key == null) return "";
        String path = "assets/" + key.split("\\.")[0] + "/lang/en_us.json";
        try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
            Map<?, ?> lang = in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
            Object text = lang.get(key);
            return text == null ? key : String.format((String) text, args);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
