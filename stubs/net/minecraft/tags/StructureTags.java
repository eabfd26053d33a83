// Stand-in for Minecraft's StructureTags: the tag of structures an Eye of Ender finds.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public class StructureTags {
    public static final TagKey<Object> EYE_OF_ENDER_LOCATED = new TagKey<>(Identifier.fromNamespaceAndPath("minecraft", "eye_of_ender_located"));
}
