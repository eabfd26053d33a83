// Stand-in for Minecraft's MinecraftServer: the overworld and the End on one clock, their ticks, players, loot tables and saving.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private long tickCount;

    /** SERVER_STARTING fires, then the levels are created on the world folder; the End's dragon fight starts. */
    public MinecraftServer(Path worldFolder) {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.END)) levels.put(key, new ServerLevel(this, key, worldFolder.resolve(key.location().getPath())));
        ServerLevel end = getLevel(Level.END);
        end.getDragonFight().init(end, 0L, BlockPos.ZERO);
    }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public PlayerList getPlayerList() { return playerList; }
    public long getTickCount() { return tickCount; }

    /** One tick: the clock advances, END_LEVEL_TICK fires for each level, then END_SERVER_TICK. */
    public void tick() {
        tickCount++;
        for (ServerLevel level : levels.values()) ServerTickEvents.END_LEVEL_TICK.invoker().onEndTick(level);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void save() { levels.values().forEach(level -> level.getDataStorage().save()); }

    /** A built-in table, loaded on first use. */
    public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.computeIfAbsent(key, k -> loadLootTable(k, LootTableSource.VANILLA)); }

    /** Vanilla contents are not modelled: a table starts as one pool of one roll with one empty entry, then goes through MODIFY. */
    public LootTable loadLootTable(ResourceKey<LootTable> key, LootTableSource source) {
        LootTable.Builder builder = LootTable.lootTable().pool(LootPool.lootPool().add(LootItem.lootTableItem(Items.AIR)).build());
        LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, source, null);
        return builder.build();
    }
}
