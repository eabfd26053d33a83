/*
 * Checks the chat lines spoken under the Aegis name by booting in-process servers, moving players
 * and entities, and advancing the server tick by tick. Both tests share one server and its End
 * level from boot. The first test also boots servers in separate temp folders, so a killed dragon
 * and a used greeting stay out of the shared world. lines() reads each chat message's third
 * sibling, the text part whose layout the first test checks.
 */
package com.drareno.herbedragons;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity.RemovalReason;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J10 and J11: the Aegis speaks, through entity events and server ticks. */
class AegisTest {
    static MinecraftServer server;
    static ServerLevel end;

    @BeforeAll
    static void boot(@TempDir Path world) {
        server = Main.boot(world);
        end = server.getLevel(Level.END);
    }

    static void ticks(MinecraftServer on, int count) { for (int t = 0; t < count; t++) on.tick(); }
    /**
     * Picks sibling 2 of each message, which holds the translation key. A message is name,
     * separator, then text, so one with fewer than three siblings would throw here.
     */
    static List<String> lines(ServerPlayer player) { return player.chat.stream().map(c -> c.getSiblings().get(2).getKey()).toList(); }

    @Test
    void theFirstEntryIntoTheEndIsGreetedOnceWhileTheDragonWasNeverKilled(@TempDir Path otherWorld) {
        MinecraftServer slain = Main.boot(otherWorld);
        ServerLevel slainEnd = slain.getLevel(Level.END);
        EnderDragon dragon = new EnderDragon(slainEnd);
        slainEnd.addFreshEntity(dragon);
        // The dragon is killed before any player arrives, so this server sends no greeting even
        // after 600 ticks.
        dragon.remove(RemovalReason.KILLED);
        ServerPlayer late = slain.getPlayerList().placeNewPlayer("Late");
        late.teleportTo(slainEnd);
        ticks(slain, 600);
        assertTrue(late.chat.isEmpty());

        ServerPlayer traveller = server.getPlayerList().placeNewPlayer("Traveller"), home = server.getPlayerList().placeNewPlayer("Home");
        traveller.teleportTo(end);
        // The greeting reaches Home, who never left the overworld, only on the 200th tick after
        // Traveller enters. The first 199 ticks leave Home's chat empty.
        ticks(server, 199);
        assertTrue(home.chat.isEmpty());
        ticks(server, 1);
        assertEquals(List.of("message.herbedragons.aegis.enter_end.1"), lines(home));
        server.getPlayerList().placeNewPlayer("Second").teleportTo(end);
        ticks(server, 1000);
        assertEquals(List.of("message.herbedragons.aegis.enter_end.1", "message.herbedragons.aegis.enter_end.2", "message.herbedragons.aegis.enter_end.3"), lines(home));
        assertEquals(lines(home), lines(traveller));

        List<Component> parts = home.chat.get(0).getSiblings();
        assertEquals("entity.herbedragons.aegis", parts.get(0).getKey());
        assertEquals(List.of(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD), parts.get(0).getStyle());
        assertEquals(List.of(ChatFormatting.GRAY), parts.get(1).getStyle());
        assertEquals(List.of(ChatFormatting.WHITE, ChatFormatting.ITALIC), parts.get(2).getStyle());
        assertTrue(home.chat.get(0).getString().startsWith("Aegis : "));

        // A fresh world under a nested folder greets again, so the greeting state belongs to each
        // world and not to the process.
        MinecraftServer next = Main.boot(otherWorld.resolve("next"));
        ServerPlayer returning = next.getPlayerList().placeNewPlayer("Returning");
        returning.teleportTo(next.getLevel(Level.END));
        ticks(next, 200);
        assertEquals(List.of("message.herbedragons.aegis.enter_end.1"), lines(returning));
    }

    @Test
    void onlyKillingTheLastLoadedCrystalSetsOffTheCrystalLines() {
        ServerPlayer watcher = server.getPlayerList().placeNewPlayer("Watcher");
        EndCrystal first = new EndCrystal(end), second = new EndCrystal(end), last = new EndCrystal(end);
        end.addFreshEntity(first);
        end.addFreshEntity(second);
        // Killing one crystal while another is still loaded says nothing. The second then leaving
        // by unloading, not by being killed, does not count either, even 400 ticks later.
        first.remove(RemovalReason.KILLED);
        ticks(server, 400);
        second.remove(RemovalReason.UNLOADED_TO_CHUNK);
        ticks(server, 400);
        assertTrue(watcher.chat.isEmpty());

        end.addFreshEntity(last);
        last.remove(RemovalReason.KILLED);
        ticks(server, 200);
        assertTrue(watcher.chat.isEmpty());
        ticks(server, 1);
        assertEquals(List.of("message.herbedragons.aegis.crystals_destroyed.1"), lines(watcher));
        ticks(server, 400);
        assertEquals(3, watcher.chat.size());
        assertEquals("message.herbedragons.aegis.crystals_destroyed.3", lines(watcher).get(2));
    }
}
