// Stand-in for Minecraft's PlayerList: the players online; one who joins again gets back the player it was.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<String, ServerPlayer> known = new HashMap<>();

    public PlayerList(MinecraftServer server) { this.server = server; }
    public List<ServerPlayer> getPlayers() { return players; }

    /** Places the player in the overworld, adds it to the list, and fires JOIN. */
    public ServerPlayer placeNewPlayer(String name) {
        ServerPlayer player = known.computeIfAbsent(name, n -> new ServerPlayer(server.getLevel(Level.OVERWORLD), n));
        players.add(player);
        player.level().addFreshEntity(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(player), null, server);
        return player;
    }

    public void remove(ServerPlayer player) { players.remove(player); player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER); }
}
