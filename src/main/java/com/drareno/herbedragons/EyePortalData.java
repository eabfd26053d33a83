/*
 * Stores, per level, which eye type sits in each End portal frame, keyed by packed block position,
 * and persists it through the saved-data system. Setters mark the data dirty so it gets saved. The
 * codec turns the long keys into decimal strings and back. registerPreplacedEyes finds the ring of
 * twelve frames around a clicked frame. It gives each eye-filled frame with no recorded type a
 * type not yet used in that ring, in an order fixed by the ring's center.
 */
package com.drareno.herbedragons;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.block.EndPortalFrameBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class EyePortalData extends SavedData {

    /**
     * (x, z) offsets of the twelve frames from the portal center: three on each side of a 5x5
     * square, corners excluded.
     */
    public static final int[][] FRAME_OFFSETS = {
        {-1,-2},{0,-2},{1,-2},
        {-1,2},{0,2},{1,2},
        {-2,-1},{-2,0},{-2,1},
        {2,-1},{2,0},{2,1},
    };

    /**
     * The key is BlockPos.asLong of the frame and the value is an eye type id.
     */
    private final Map<Long, String> eyeTypes = new HashMap<>();

    /**
     * Saved as a string-to-string map under "eyes". Keys are written with Long.toString and read
     * back with Long.parseLong, and a key that does not parse throws.
     */
    public static final Codec<EyePortalData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        Codec.unboundedMap(Codec.STRING, Codec.STRING).fieldOf("eyes")
            .forGetter(data -> data.eyeTypes.entrySet().stream()
                .collect(Collectors.toMap(e -> Long.toString(e.getKey()), Map.Entry::getValue)))
    ).apply(instance, strMap -> {
        EyePortalData data = new EyePortalData();
        strMap.forEach((k, v) -> data.eyeTypes.put(Long.parseLong(k), v));
        return data;
    }));

    /**
     * The EyePortalData::new factory gives an empty map when nothing has been saved for the level.
     */
    public static final SavedDataType<EyePortalData> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("herbedragons", "portal"),
            EyePortalData::new,
            CODEC,
            DataFixTypes.LEVEL
    );

    public static EyePortalData get(ServerLevel level) {
        // Returns the level's stored instance, creating it from TYPE when absent.
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    public void setEye(BlockPos pos, String eyeType) {
        eyeTypes.put(pos.asLong(), eyeType);
        setDirty();
    }

    /**
     * Null when the frame has no recorded type.
     */
    public String getEye(BlockPos pos) {
        return eyeTypes.get(pos.asLong());
    }

    public void removeEye(BlockPos pos) {
        eyeTypes.remove(pos.asLong());
        setDirty();
    }

    /**
     * True if the same type is recorded at any position strictly closer than 10 blocks
     * (straight-line distance) to center. It scans every entry, so the cost grows with the number
     * of tracked eyes in the level.
     */
    public boolean hasDuplicateNearby(BlockPos center, String eyeType) {
        for (var entry : eyeTypes.entrySet()) {
            if (entry.getValue().equals(eyeType)) {
                BlockPos pos = BlockPos.of(entry.getKey());
                if (pos.closerThan(center, 10)) return true;
            }
        }
        return false;
    }

    /**
     * Read-only view of the map.
     */
    public Map<Long, String> getAllEyes() {
        return Collections.unmodifiableMap(eyeTypes);
    }

    /**
     * Finds the portal center, reads which frames have eyes, and assigns
     * unique eye types, shuffled by the portal position, to any untracked
     * pre-placed eyes.
     */
    public void registerPreplacedEyes(ServerLevel level, BlockPos nearPos, int[][] frameOffsets) {
        // Find a valid frame to get the center position
        BlockPos center = null;
        // Tries each offset as the clicked frame's place in the ring: subtracting it gives a
        // candidate center, which is kept only if all twelve offset positions are portal frames.
        // Example: a click at (10, 64, 5) with offset {0,-2} gives the candidate (10, 64, 7).
        for (int[] off : frameOffsets) {
            BlockPos candidate = nearPos.offset(-off[0], 0, -off[1]);
            boolean valid = true;
            for (int[] check : frameOffsets) {
                BlockPos fp = candidate.offset(check[0], 0, check[1]);
                if (!(level.getBlockState(fp).getBlock() instanceof EndPortalFrameBlock)) {
                    valid = false;
                    break;
                }
            }
            if (valid) {
                center = candidate;
                break;
            }
        }
        // If the clicked block is not part of a complete ring, nothing is registered.
        if (center == null) return;

        Set<String> usedTypes = new HashSet<>();
        List<BlockPos> untrackedFrames = new ArrayList<>();

        for (int[] off : frameOffsets) {
            BlockPos fp = center.offset(off[0], 0, off[1]);
            BlockState state = level.getBlockState(fp);
            // Every position here was checked above to be a portal frame, so reading HAS_EYE is
            // valid.
            if (state.getValue(EndPortalFrameBlock.HAS_EYE)) {
                String existing = getEye(fp);
                if (existing != null) {
                    usedTypes.add(existing);
                } else {
                    untrackedFrames.add(fp);
                }
            }
        }

        if (untrackedFrames.isEmpty()) return;

        // Removing the types already recorded in this ring keeps the ring free of duplicates.
        List<String> available = new ArrayList<>(EyeTypes.allTypes());
        available.removeAll(usedTypes);
        // Seeding with the center's packed position makes the shuffle repeatable, so the same
        // portal always gets the same order.
        Collections.shuffle(available, new Random(center.asLong()));

        // Untracked frames beyond the number of remaining types are left without a type.
        for (int i = 0; i < untrackedFrames.size() && i < available.size(); i++) {
            setEye(untrackedFrames.get(i), available.get(i));
        }
    }
}
