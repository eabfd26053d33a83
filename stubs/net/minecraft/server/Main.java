// Stand-in for Minecraft's dedicated server start: loads the mods, creates the levels on a world folder, ticks 20 times a second, and saves and exits on "stop".
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;
import net.fabricmc.loader.ModLoader;
import net.minecraft.world.item.Items;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Main {
    private static final Logger LOGGER = LoggerFactory.getLogger("Server");

    /** Boots a server the way main does, without the console. */
    public static MinecraftServer boot(Path worldFolder) {
        Items.AIR.getClass(); // vanilla items are registered before any mod's
        ModLoader.load();
        return new MinecraftServer(worldFolder);
    }

    public static void main(String[] args) throws InterruptedException {
        MinecraftServer server = boot(Path.of(args.length > 0 ? args[0] : "world"));
        AtomicBoolean running = new AtomicBoolean(true);
        Thread console = new Thread(() -> {
            Scanner in = new Scanner(System.in);
            while (in.hasNextLine() && !in.nextLine().trim().equals("stop")) LOGGER.info("Unknown command; type \"stop\" to save and exit");
            running.set(false);
        });
        console.setDaemon(true);
        console.start();
        LOGGER.info("Done! Type \"stop\" to save and exit");
        while (running.get()) {
            long start = System.nanoTime();
            server.tick();
            Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1_000_000));
        }
        server.save();
        LOGGER.info("Saved the world; stopped");
    }
}
