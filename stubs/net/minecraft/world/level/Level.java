// Stand-in for Minecraft's Level: the blocks (air by default) and entities of one dimension, every chunk loaded, and what it sends to players.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("minecraft", "overworld"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("minecraft", "the_end"));

    /** One thing the level sent (a sound event, a level event id or particle options): how many, where, and the players in range. */
    public record Sent(Object what, int count, Vec3 at, List<Player> to) {}

    public final List<Sent> sent = new ArrayList<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final ResourceKey<Level> dimension;
    private final Random random = new Random();

    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }
    public ResourceKey<Level> dimension() { return dimension; }
    /**
     * This is always false here, unlike Minecraft, where client levels return true.
     */
    public boolean isClientSide() { return false; }
    public abstract long getGameTime();
    public Random getRandom() { return random; }
    /**
     * Every position counts as loaded here, unlike Minecraft, where the answer depends on which
     * chunks are loaded.
     */
    public boolean isLoaded(BlockPos pos) { return true; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    /**
     * The flags are ignored and true is always returned, unlike Minecraft, which acts on the
     * flags.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { blocks.put(pos, state); return true; }
    public LevelChunk getChunk(int x, int z) { return new LevelChunk(this, x, z); }

    /** Adds the entity and fires ENTITY_LOAD. */
    public boolean addFreshEntity(Entity entity) { entities.add(entity); ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this); return true; }
    /** Takes the entity out and fires ENTITY_UNLOAD; Entity.remove calls this. */
    public void removeEntity(Entity entity) { entities.remove(entity); ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this); }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { send(sound, 1, new Vec3(x, y, z), 16 * Math.max(volume, 1), except); }
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch); }
    public void levelEvent(Player except, int type, BlockPos pos, int data) { send(type, 1, Vec3.atCenterOf(pos), 64, except); }
    public void levelEvent(int type, BlockPos pos, int data) { levelEvent(null, type, pos, data); }

    /**
     * This only records what was sent and the players in range; no packet goes out.
     */
    protected void send(Object what, int count, Vec3 at, double range, Player except) {
        List<Player> to = entities.stream().filter(e -> e instanceof Player && e != except && e.position().distanceTo(at) <= range).map(e -> (Player) e).toList();
        sent.add(new Sent(what, count, at, to));
    }
}
