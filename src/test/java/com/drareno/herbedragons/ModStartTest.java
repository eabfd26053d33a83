/*
 * Checks what the server start leaves behind once the mod has loaded: its log order, registry
 * entries, item properties, creative tab contents and the dragon's name. Boot runs once with
 * standard error redirected into LOG, so the first test can read the start messages later. The
 * other tests use the registries and the booted server directly.
 */
package com.drareno.herbedragons;

import static org.junit.jupiter.api.Assertions.*;

import com.drareno.herbedragons.item.EyeItem;
import com.google.common.collect.Iterables;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.ModLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J1, J2, J3 and J12: the mod as the server start loads it. */
class ModStartTest {
    /**
     * Maps each material item path to its expected maximum stack size.
     */
    static final Map<String, Integer> MATERIALS = Map.of("desert_pearl", 16, "fluorite", 64, "iolite", 16, "ammonite", 64, "ravager_eye", 16);
    static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    static MinecraftServer server;

    @BeforeAll
    static void boot(@TempDir Path world) {
        PrintStream err = System.err;
        // Captures only the boot's error output. The finally restores the old stream even if boot
        // throws, so later output goes to the console again.
        System.setErr(new PrintStream(LOG, true));
        try { server = Main.boot(world); } finally { System.setErr(err); }
    }

    static Identifier id(String path) { return Identifier.fromNamespaceAndPath("herbedragons", path); }

    @Test
    void startRunsTheMainEntrypointAndTheClientOneRegistersNothing() {
        String log = LOG.toString();
        int items = log.indexOf("Registered 16 eyes"), profession = log.indexOf("Registered ancient researcher profession"), loaded = log.indexOf("Here Be Dragons loaded!");
        // items >= 0, together with the two strict comparisons, proves all three messages were
        // logged in the order eyes, profession, loaded.
        assertTrue(items >= 0 && items < profession && profession < loaded, log);
        assertNotNull(BuiltInRegistries.VILLAGER_PROFESSION.getValue(id("ancient_researcher")));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("main")));

        int registered = Iterables.size(BuiltInRegistries.ITEM);
        // Running the client entrypoint must leave the item registry at the same size, so that
        // entrypoint registers no items.
        ModLoader.invoke("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
        assertEquals(registered, Iterables.size(BuiltInRegistries.ITEM));
    }

    @Test
    void itemsHaveTheirIdsAndStackSizesAndOnlyTheDragonEyeLocates() {
        ServerPlayer player = server.getPlayerList().placeNewPlayer("Items");
        // One located stronghold is present. Each eye type must be an EyeItem that stacks to 16,
        // and using it in the air gives CONSUME only for dragon_eye and PASS for the rest.
        player.level().structures.put(StructureTags.EYE_OF_ENDER_LOCATED, List.of(new BlockPos(200, 30, 200)));
        for (String type : EyeTypes.allTypes()) {
            Item eye = BuiltInRegistries.ITEM.getValue(id(type));
            assertInstanceOf(EyeItem.class, eye, type);
            assertEquals(16, eye.getDefaultMaxStackSize(), type);
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(eye));
            assertEquals(type.equals("dragon_eye") ? InteractionResult.CONSUME : InteractionResult.PASS, player.useItem(InteractionHand.MAIN_HAND), type);
        }
        MATERIALS.forEach((name, stack) -> assertEquals(stack, BuiltInRegistries.ITEM.getValue(id(name)).getDefaultMaxStackSize(), name));
    }

    @Test
    void creativeTabListsTheItemsThenTheBooks() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("main"));
        assertEquals("itemGroup.herbedragons.main", tab.getDisplayName().getKey());
        assertTrue(tab.getIconItem().is(ModItems.DRAGON_EYE));

        List<ItemStack> shown = tab.getDisplayItems();
        // The tab shows 43 stacks. The first 21 are the eye types in allTypes order, then the five
        // materials. The 22 that follow are the six single books, then the two village lists (6 +
        // 4 + 12).
        assertEquals(43, shown.size());
        List<String> ids = new ArrayList<>(EyeTypes.allTypes());
        ids.addAll(List.of("desert_pearl", "fluorite", "iolite", "ammonite", "ravager_eye"));
        assertEquals(ids, shown.subList(0, 21).stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList());

        List<WrittenBookContent> books = new ArrayList<>(List.of(ModBooks.AEGIS_BOOK, ModBooks.FORTRESS_2, ModBooks.TITO_3, ModBooks.COLE_4, ModBooks.DESERT_3, ModBooks.IGLOO_2));
        books.addAll(ModBooks.VILLAGE_REQUIRED);
        books.addAll(ModBooks.VILLAGE_SUPPLEMENT);
        for (int i = 0; i < books.size(); i++) {
            assertTrue(shown.get(21 + i).is(Items.WRITTEN_BOOK));
            // assertSame requires the tab to show the exact ModBooks instances, not equal copies.
            assertSame(books.get(i), shown.get(21 + i).get(DataComponents.WRITTEN_BOOK_CONTENT));
        }
    }

    @Test
    void theDragonAndItsBossBarAreNamedAegis() {
        ServerLevel end = server.getLevel(Level.END);
        // Both the End's boss bar and a new dragon use the Aegis name key.
        assertEquals("entity.herbedragons.aegis", end.getDragonFight().getDragonEvent().getName().getKey());

        EnderDragon dragon = new EnderDragon(end);
        assertEquals("entity.herbedragons.aegis", dragon.getName().getKey());
        // A custom name still wins over the Aegis name.
        dragon.setCustomName(Component.literal("Bob"));
        assertEquals("Bob", dragon.getName().getString());
        // End crystals keep the host's own name key.
        assertEquals("entity.minecraft.end_crystal", new EndCrystal(end).getName().getKey());
    }
}
