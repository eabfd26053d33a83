// Stand-in for Minecraft's ServerLevel: a level of the server, with its players, saved data, structures and (in the End) dragon fight.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.end.EnderDragonFight;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    /** Structure positions by the tag that finds them. */
    public final Map<TagKey<?>, List<BlockPos>> structures = new HashMap<>();
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final EnderDragonFight dragonFight;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path folder) {
        super(dimension);
        this.server = server;
        dataStorage = new DimensionDataStorage(folder.resolve("data"));
        dragonFight = dimension.equals(END) ? new EnderDragonFight() : null;
    }
    public MinecraftServer getServer() { return server; }
    @Override public long getGameTime() { return server.getTickCount(); }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public EnderDragonFight getDragonFight() { return dragonFight; }
    public List<ServerPlayer> players() { return entities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList(); }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<? extends T> getEntities(EntityType<T> type, Predicate<? super T> filter) { return entities.stream().filter(e -> e.getType().equals(type)).map(e -> (T) e).filter(filter).toList(); }

    /** The nearest structure of the tag within radius chunks of pos, or null. */
    public BlockPos findNearestMapStructure(TagKey<?> tag, BlockPos pos, int radius, boolean skipKnown) {
        return structures.getOrDefault(tag, List.of()).stream()
                .filter(s -> Math.abs((s.getX() >> 4) - (pos.getX() >> 4)) <= radius && Math.abs((s.getZ() >> 4) - (pos.getZ() >> 4)) <= radius)
                .min(Comparator.comparingDouble(s -> Vec3.atCenterOf(s).distanceTo(Vec3.atCenterOf(pos)))).orElse(null);
    }

    /** A kill, by a player or not: the victim is removed as killed and its type's loot table rolled with the level's random; returns the drops. */
    public List<ItemStack> kill(Entity victim, Player killer) { victim.remove(Entity.RemovalReason.KILLED); return server.getLootTable(victim.getType().getDefaultLootTable()).getRandomItems(new LootParams(this, killer, getRandom())); }

    /** Sends count particles to the players within 32 blocks. */
    public int sendParticles(DustParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        send(particle, count, new Vec3(x, y, z), 32, null);
        return sent.get(sent.size() - 1).to().size();
    }
}
