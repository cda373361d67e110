// Stand-in for Minecraft's GuiGraphics: records each blit, string and tooltip as a line of text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        drawn.add(String.join(" ", "blit", texture.toString(), "" + x, "" + y, "" + u, "" + v, width + "x" + height));
    }

    /**
     * Returns x unchanged, whereas Minecraft's drawString returns the x where the drawn text ends.
     */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(String.format("text %s %d %d #%06X", text, x, y, color));
        return x;
    }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        List<String> texts = new ArrayList<>();
        for (Component line : lines) {
            texts.add(line.getString() + (line instanceof MutableComponent m && m.getStyle() != null ? " " + m.getStyle() : ""));
        }
        drawn.add("tooltip " + texts);
    }
}
