// Stand-in for Minecraft's EndPortalFrameBlock: a frame that may hold an eye.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class EndPortalFrameBlock extends Block {
    public static final BooleanProperty HAS_EYE = BooleanProperty.create("eye");

    public EndPortalFrameBlock() { super(HAS_EYE); }
}
