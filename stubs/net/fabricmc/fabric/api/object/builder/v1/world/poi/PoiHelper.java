// Stand-in for Fabric API's PoiHelper: registers a point of interest made by the given blocks.
package net.fabricmc.fabric.api.object.builder.v1.world.poi;

import java.util.Arrays;
import java.util.stream.Collectors;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.level.block.Block;

public final class PoiHelper {
    public static Holder<PoiType> register(Identifier id, int ticketCount, int searchDistance, Block... blocks) {
        // Only each block's default state makes up the point of interest here; Fabric API takes
        // every state of the given blocks.
        PoiType type = new PoiType(Arrays.stream(blocks).map(Block::defaultBlockState).collect(Collectors.toSet()), ticketCount, searchDistance);
        return BuiltInRegistries.POINT_OF_INTEREST_TYPE.wrapAsHolder(Registry.register(BuiltInRegistries.POINT_OF_INTEREST_TYPE, ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, id), type));
    }
}
