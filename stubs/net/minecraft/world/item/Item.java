// Stand-in for Minecraft's Item: an id, found again by that id when a stack is read from a tag.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class Item {
    static final Map<String, Item> BY_ID = new HashMap<>();
    private final String id;

    public Item(String id) {
        this.id = id;
        BY_ID.put(id, this);
    }

    @Override
    public String toString() {
        return id;
    }
}
