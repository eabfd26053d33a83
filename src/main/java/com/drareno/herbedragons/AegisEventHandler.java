/*
 * Sends three timed chat lines from a named speaker the first time a player loads into an End
 * whose dragon has never been killed. It sends them again once no End crystal is left after one is
 * killed. The load and unload listeners only set flags and queue entries. The end-of-tick handler
 * sends due entries to every online player and runs the deferred crystal count. All state is
 * static and is cleared when a server starts.
 */
package com.drareno.herbedragons;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.end.EnderDragonFight;

public class AegisEventHandler {

    /**
     * Translation keys are sent in list order, one per interval after the trigger.
     */
    private static final List<String> ENTER_END_MESSAGES = List.of(
        "message.herbedragons.aegis.enter_end.1",
        "message.herbedragons.aegis.enter_end.2",
        "message.herbedragons.aegis.enter_end.3"
    );

    private static final List<String> CRYSTALS_DESTROYED_MESSAGES = List.of(
        "message.herbedragons.aegis.crystals_destroyed.1",
        "message.herbedragons.aegis.crystals_destroyed.2",
        "message.herbedragons.aegis.crystals_destroyed.3"
    );

    private static final int MESSAGE_INTERVAL_TICKS = 200; // 10 seconds between messages

    /**
     * A queued chat line and the game tick at or after which it is sent.
     */
    private record BroadcastMessage(long tick, Component component) {}

    /**
     * The drain loop only looks at the head, so an entry waits behind any earlier-queued entry
     * whose tick is later. Each batch of three is appended in ascending tick order.
     */
    private static final Deque<BroadcastMessage> broadcastQueue = new ArrayDeque<>();

    /**
     * Reset with the queue when a server starts, so each message set runs at most once per server
     * run.
     */
    private static boolean endEntryMessageSent = false;
    private static boolean crystalMessageSent = false;
    /**
     * Set by the unload listener and cleared by the next end-of-tick pass, which does the actual
     * crystal count.
     */
    private static boolean pendingCrystalCheck = false;

    public static void register() {

        // A server started later in the same game (another world in single player) starts fresh
        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            broadcastQueue.clear();
            endEntryMessageSent = false;
            crystalMessageSent = false;
            pendingCrystalCheck = false;
        });

        // Detect player loading into The End
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (!(entity instanceof ServerPlayer)) return;
            if (!(world instanceof ServerLevel serverLevel)) return;
            // This listener fires for loads into any level, but only loads into the End count.
            if (!serverLevel.dimension().equals(Level.END)) return;
            if (endEntryMessageSent) return;

            EnderDragonFight fight = serverLevel.getDragonFight();
            // With no fight object or an already killed dragon, this returns without setting the
            // flag, so a later load can still trigger the messages.
            if (fight == null || fight.hasPreviouslyKilledDragon()) return;

            // Set before queueing, so players who load in later do not queue a second set.
            endEntryMessageSent = true;
            long now = serverLevel.getGameTime();

            for (int i = 0; i < ENTER_END_MESSAGES.size(); i++) {
                // Example: with now at 1000, the three lines are due at ticks 1200, 1400 and 1600.
                long tick = now + (i + 1) * MESSAGE_INTERVAL_TICKS;
                broadcastQueue.add(new BroadcastMessage(tick, buildMessage(ENTER_END_MESSAGES.get(i))));
            }
        });

        // Detect EndCrystal unloading (destroyed)
        ServerEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
            if (!(entity instanceof EndCrystal)) return;
            if (!(world instanceof ServerLevel serverLevel)) return;
            if (!serverLevel.dimension().equals(Level.END)) return;
            // Only crystals removed as KILLED count; a crystal unloaded with its chunk or
            // discarded does not trigger a count.
            if (entity.getRemovalReason() != Entity.RemovalReason.KILLED) return;
            if (crystalMessageSent) return;

            // Counting is left to the end-of-tick handler. Several kills in one tick set the same
            // flag and lead to a single count.
            pendingCrystalCheck = true;
        });

        // Tick handler for broadcasts and deferred crystal count
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Due ticks are compared against the overworld's game time, or 0 when there is no
            // overworld level.
            long now = getOverworldTime(server);

            // Process broadcast queue
            while (!broadcastQueue.isEmpty() && broadcastQueue.peek().tick() <= now) {
                BroadcastMessage msg = broadcastQueue.poll();
                for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                    p.sendSystemMessage(msg.component());
                }
            }

            // Deferred crystal count check
            if (pendingCrystalCheck) {
                // Cleared before counting, so if crystals remain, nothing happens until another
                // crystal is killed and sets the flag again.
                pendingCrystalCheck = false;
                ServerLevel end = server.getLevel(Level.END);
                if (end != null && !crystalMessageSent) {
                    List<? extends EndCrystal> remaining = end.getEntities(EntityTypes.END_CRYSTAL, e -> true);
                    // Any remaining crystal means no messages this time.
                    if (remaining.isEmpty()) {
                        crystalMessageSent = true;
                        for (int i = 0; i < CRYSTALS_DESTROYED_MESSAGES.size(); i++) {
                            long tick = now + (i + 1) * MESSAGE_INTERVAL_TICKS;
                            broadcastQueue.add(new BroadcastMessage(tick, buildMessage(CRYSTALS_DESTROYED_MESSAGES.get(i))));
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns 0 when the server has no overworld level.
     */
    private static long getOverworldTime(MinecraftServer server) {
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        return overworld != null ? overworld.getGameTime() : 0;
    }

    /**
     * Appends one line due at currentTick + delayTicks to the tail, so it goes out only after the
     * entries ahead of it have been sent.
     */
    public static void scheduleBroadcast(long currentTick, int delayTicks, Component component) {
        broadcastQueue.add(new BroadcastMessage(currentTick + delayTicks, component));
    }

    /**
     * Builds "name : text": the translated speaker name in bold light purple, a gray separator,
     * then the translated line in white italics.
     */
    private static Component buildMessage(String translationKey) {
        Component name = Component.translatable("entity.herbedragons.aegis")
                .withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD);
        Component separator = Component.literal(" : ").withStyle(ChatFormatting.GRAY);
        Component text = Component.translatable(translationKey)
                .withStyle(ChatFormatting.WHITE, ChatFormatting.ITALIC);
        return Component.empty().append(name).append(separator).append(text);
    }
}
