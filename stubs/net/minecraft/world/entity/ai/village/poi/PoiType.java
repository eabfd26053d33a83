// Stand-in for Minecraft's PoiType: the block states that make a point of interest, and the lookup of a state's point of interest.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Optional;
import java.util.Set;
import java.util.stream.StreamSupport;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public record PoiType(Set<BlockState> matchingStates, int maxTickets, int validRange) {
    public static Optional<Holder<PoiType>> forState(BlockState state) {
        return StreamSupport.stream(BuiltInRegistries.POINT_OF_INTEREST_TYPE.spliterator(), false).filter(t -> t.matchingStates().contains(state)).findFirst().map(BuiltInRegistries.POINT_OF_INTEREST_TYPE::wrapAsHolder);
    }
}
