/*
 * On every tenth game tick of a level, finds end portal frames that already hold an eye in chunks
 * around players and records them in EyePortalData. It then draws coloured dust above each
 * recorded eye within 32 blocks of a player. The scanned-chunk set lives only in memory, so chunks
 * are scanned again after a restart.
 */
package com.drareno.herbedragons;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.EndPortalFrameBlock;
import net.minecraft.world.level.block.state.BlockState;

public class PortalParticleHandler {
    /**
     * Counted on each level's game time, so every level does the work on every tenth tick.
     */
    private static final int SCAN_INTERVAL = 10;
    /**
     * Packed chunk x/z for each level, so every dimension and every world loaded in a run keeps its
     * own. A chunk is scanned at most once per level.
     */
    private static final Map<ServerLevel, Set<Long>> scannedChunks = new WeakHashMap<>();

    public static void onServerTick(ServerLevel level) {
        if (level.getGameTime() % SCAN_INTERVAL != 0) return;

        // 扫描新加载的区块中的末地门框架
        if (!level.players().isEmpty()) {
            EyePortalData data = EyePortalData.get(level);
            Set<Long> scanned = scannedChunks.computeIfAbsent(level, l -> new HashSet<>());

            level.players().forEach(player -> {
                BlockPos center = player.blockPosition();
                // An 11 by 11 chunk square centred on the player's chunk; >> 4 rounds down, so
                // block x -1 is chunk -1 and x 37 is chunk 2. Squares shared by nearby players are
                // skipped through the common set.
                for (int cx = -5; cx <= 5; cx++) {
                    for (int cz = -5; cz <= 5; cz++) {
                        int chunkX = (center.getX() >> 4) + cx;
                        int chunkZ = (center.getZ() >> 4) + cz;
                        long chunkKey = ChunkPos.pack(chunkX, chunkZ);

                        if (scanned.contains(chunkKey)) continue;
                        // An unloaded chunk is not marked, so a later scan tries it again; a
                        // loaded chunk is marked before its scan and never rescanned, even if its
                        // frames change later.
                        if (!level.isLoaded(new BlockPos(chunkX << 4, 0, chunkZ << 4))) continue;

                        scanned.add(chunkKey);

                        int startX = chunkX << 4;
                        int startZ = chunkZ << 4;
                        for (int x = startX; x < startX + 16; x++) {
                            for (int z = startZ; z < startZ + 16; z++) {
                                // Only y -64 to 63 is read, so frames outside that band are not
                                // found.
                                for (int y = -64; y < 64; y++) {
                                    BlockPos pos = new BlockPos(x, y, z);
                                    BlockState state = level.getChunk(chunkX, chunkZ).getBlockState(pos);
                                    // The getEye null check keeps frames that are already recorded
                                    // from being registered again.
                                    if (state.getBlock() instanceof EndPortalFrameBlock
                                        && state.getValue(EndPortalFrameBlock.HAS_EYE)
                                        && data.getEye(pos) == null) {
                                        data.registerPreplacedEyes(level, pos, EyePortalData.FRAME_OFFSETS);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        // 粒子显示
        EyePortalData data = EyePortalData.get(level);
        Map<Long, String> allEyes = data.getAllEyes();

        for (Map.Entry<Long, String> entry : allEyes.entrySet()) {
            BlockPos pos = BlockPos.of(entry.getKey());
            if (!level.isLoaded(pos)) continue;

            boolean hasPlayer = level.players().stream()
                .anyMatch(p -> p.blockPosition().closerThan(pos, 32.0));
            if (!hasPlayer) continue;

            EyeTypes.EyeColor color = EyeTypes.getColor(entry.getValue());
            // Colour floats from 0 to 1 become 0 to 255 and are packed as 0xRRGGBB; (1.0, 0.5,
            // 0.0) gives 255, 127 and 0, so 0xFF7F00, because the cast drops the .5 of 127.5.
            int rgb = ((int)(color.r() * 255) << 16) |
                      ((int)(color.g() * 255) << 8) |
                      ((int)(color.b() * 255));
            DustParticleOptions particle = new DustParticleOptions(rgb, 1.0f);

            // Two particles centred one block above the eye, spread 0.15, 0.1 and 0.15, with speed
            // 0.01.
            level.sendParticles(particle,
                pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5,
                2, 0.15, 0.1, 0.15, 0.01);
        }
    }
}
