// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public class SoundEvents {
    public static final SoundEvent ENDER_EYE_LAUNCH = of("entity.ender_eye.launch");
    public static final SoundEvent END_PORTAL_FRAME_FILL = of("block.end_portal_frame.fill");
    public static final SoundEvent ENDER_DRAGON_GROWL = of("entity.ender_dragon.growl");
    public static final SoundEvent VILLAGER_WORK_LIBRARIAN = of("entity.villager.work_librarian");

    /**
     * Only constructed here, whereas Minecraft registers each in the sound-event registry.
     */
    private static SoundEvent of(String path) { return new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", path)); }
}
