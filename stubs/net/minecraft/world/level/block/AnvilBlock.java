// Stand-in for Minecraft's AnvilBlock: its facing property.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class AnvilBlock extends Block {
    public static final Property<Direction> f_48764_ = new Property<>();
}
