/*
 * Measures how often mod items show up in host loot tables by rolling or filling them many times
 * from fixed seeds. Each measured share is compared with an expected chance within a tolerance.
 * roll draws a table's items once, fill runs a table into a prefilled 27-slot chest, and share and
 * dropShare count hits over 2000 tries. All runs share one server, overworld and killer player.
 */
package com.drareno.herbedragons;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J13 to J17: the mod's loot as the host loads, rolls and fills its tables. */
class LootTest {
    static MinecraftServer server;
    static ServerLevel level;
    static ServerPlayer killer;

    @BeforeAll
    static void boot(@TempDir Path world) {
        server = Main.boot(world);
        level = server.getLevel(Level.OVERWORLD);
        killer = server.getPlayerList().placeNewPlayer("Hunter");
    }

    /**
     * Every table is looked up under the minecraft namespace, since the mod adds to the host's own
     * tables.
     */
    static ResourceKey<LootTable> key(String path) { return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath("minecraft", path)); }
    static List<ItemStack> roll(String table, ServerPlayer by, Random random) { return server.getLootTable(key(table)).getRandomItems(new LootParams(level, by, random)); }
    /**
     * already goes into slots 0, 1, ... before fill runs, so the table's handling of existing
     * contents can be checked. The tests vary the seed argument, not the params' unseeded Random.
     * The result lists non-empty slots in slot order.
     */
    static List<ItemStack> fill(LootTable table, long seed, ItemStack... already) {
        SimpleContainer chest = new SimpleContainer(27);
        for (int i = 0; i < already.length; i++) chest.setItem(i, already[i]);
        table.fill(chest, new LootParams(level, null, new Random()), seed);
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < 27; i++) if (!chest.getItem(i).isEmpty()) items.add(chest.getItem(i));
        return items;
    }
    /** The share of 2000 rolls, from one seeded random, whose items pass the check. */
    static double share(String table, ServerPlayer by, Predicate<List<ItemStack>> check) { Random random = new Random(1); int hits = 0; for (int s = 0; s < 2000; s++) if (check.test(roll(table, by, random))) hits++; return hits / 2000.0; }
    static Predicate<List<ItemStack>> has(Item item) { return items -> items.stream().anyMatch(i -> i.is(item)); }
    /**
     * Returns a set, so two stacks with equal book content count once.
     */
    static Set<WrittenBookContent> books(List<ItemStack> items) { Set<WrittenBookContent> books = new HashSet<>(); items.forEach(i -> { if (i.has(DataComponents.WRITTEN_BOOK_CONTENT)) books.add(i.get(DataComponents.WRITTEN_BOOK_CONTENT)); }); return books; }

    /** The share of 2000 kills of the type whose drops hold the item. */
    static double dropShare(EntityType<Entity> type, ServerPlayer by, Item item) {
        // Reseeding the level random makes the 2000 kills repeat the same drops on every run.
        level.getRandom().setSeed(1);
        int hits = 0;
        for (int s = 0; s < 2000; s++) {
            // A new victim is made each time and is killed by the given player, or by no one when
            // by is null.
            Entity victim = new Entity(type, level);
            level.addFreshEntity(victim);
            if (has(item).test(level.kill(victim, by))) hits++;
        }
        return hits / 2000.0;
    }

    @Test
    void mobsDropEyesOnPlayerKillsAtTheirChances() {
        // The Warden drop needs a player kill: it comes every time with one and never without. The
        // ghast and ravager chances are checked to within 1.5 and 4 percentage points.
        assertEquals(1.0, dropShare(EntityTypes.WARDEN, killer, ModItems.ABYSS_EYE));
        assertEquals(0.0, dropShare(EntityTypes.WARDEN, null, ModItems.ABYSS_EYE));
        assertEquals(0.05, dropShare(EntityTypes.GHAST, killer, ModItems.NOSTALGIA_EYE), 0.015);
        assertEquals(0.5, dropShare(EntityTypes.RAVAGER, killer, ModItems.RAVAGER_EYE), 0.04);
    }

    @Test
    void chestsHoldEyesAndMaterialsAtTheirChancesButDataPackTablesAreUntouched() {
        Random seeds = new Random(1);
        int abyss = 0;
        // Each fill gets its own seed from one Random(1), and about 15 percent of ancient city
        // chests hold an abyss eye.
        for (int s = 0; s < 2000; s++) if (has(ModItems.ABYSS_EYE).test(fill(server.getLootTable(key("chests/ancient_city")), seeds.nextLong()))) abyss++;
        assertEquals(0.15, abyss / 2000.0, 0.025);
        assertEquals(0.4, share("chests/shipwreck_treasure", null, has(ModItems.IOLITE)), 0.035);
        assertEquals(0.2, share("chests/shipwreck_treasure", null, has(ModItems.AMMONITE)), 0.03);
        // Both gems appear together at about 0.08, the product of 0.4 and 0.2, which shows the two
        // rolls are independent.
        assertEquals(0.08, share("chests/shipwreck_treasure", null, has(ModItems.IOLITE).and(has(ModItems.AMMONITE))), 0.02);

        // The same table loaded as a data pack gives no items in any of 200 seeded fills, so the
        // mod's entries are not added to data pack tables.
        LootTable packed = server.loadLootTable(key("chests/ancient_city"), LootTableSource.DATA_PACK);
        for (int s = 0; s < 200; s++) assertTrue(fill(packed, s).isEmpty());
    }

    @Test
    void fishingAndArchaeologyGetEntriesInTheirExistingPoolByWeight() {
        // The pearl comes at 0.6 and the earth eye at 0.2, with never more than one item per roll.
        // So both entries share the pyramid's single existing pool by weight instead of adding
        // pools.
        double pearl = share("archaeology/desert_pyramid", null, has(ModItems.DESERT_PEARL)), earth = share("archaeology/desert_pyramid", null, has(ModItems.EARTH_EYE));
        assertEquals(0.6, pearl, 0.04);
        assertEquals(0.2, earth, 0.03);
        assertEquals(0.0, share("archaeology/desert_pyramid", null, items -> items.size() > 1));
        assertEquals(0.5, share("gameplay/fishing/fish", null, has(ModItems.AMMONITE)), 0.04);
    }

    @Test
    void loreBooksLieInTheirChests() {
        // For each of 50 seeds, FORTRESS_2 is the only book in a stronghold library chest. An
        // igloo chest holds TITO_3 as its only book, next to a beacon.
        for (int s = 0; s < 50; s++) {
            assertEquals(Set.of(ModBooks.FORTRESS_2), books(fill(server.getLootTable(key("chests/stronghold_library")), s)));
            List<ItemStack> igloo = roll("chests/igloo_chest", null, new Random(s));
            assertEquals(Set.of(ModBooks.TITO_3), books(igloo));
            assertTrue(has(Items.BEACON).test(igloo));
        }
        Set<WrittenBookContent> snowy = new HashSet<>();
        Random random = new Random(1);
        // One Random carries across the 50 rolls, and together the rolls must yield exactly the
        // two village lists plus IGLOO_2.
        for (int s = 0; s < 50; s++) snowy.addAll(books(roll("chests/village/village_snowy_house", null, random)));
        Set<WrittenBookContent> expected = new HashSet<>(ModBooks.VILLAGE_REQUIRED);
        expected.addAll(ModBooks.VILLAGE_SUPPLEMENT);
        expected.add(ModBooks.IGLOO_2);
        assertEquals(expected, snowy);
    }

    @Test
    void fillKeepsAtMostTwoHintBooksWithoutDuplicatesAndTheSingleChestBookOnlyOnEvenSeeds() {
        LootTable dungeon = server.getLootTable(key("chests/simple_dungeon"));
        ItemStack singleChestBook = ModBooks.createBookItem(ModBooks.PARENTS_12B), fluorite = new ItemStack(ModItems.FLUORITE);
        // Odd seed 7 drops the single-chest book and keeps the fluorite; even seed 8 keeps the
        // book.
        assertEquals(List.of(fluorite), fill(dungeon, 7, singleChestBook, fluorite));
        assertEquals(List.of(singleChestBook), fill(dungeon, 8, singleChestBook));
        // Two copies of one book collapse to a single stack.
        assertEquals(1, fill(dungeon, 8, ModBooks.createBookItem(ModBooks.TITO_1), ModBooks.createBookItem(ModBooks.TITO_1)).size());

        // Three hint books, a material and the single-chest book, filled at seed 8, must leave
        // exactly two distinct books and the fluorite, three stacks in all.
        List<ItemStack> kept = fill(dungeon, 8, ModBooks.createBookItem(ModBooks.TITO_1), ModBooks.createBookItem(ModBooks.TITO_2), fluorite, ModBooks.createBookItem(ModBooks.TITO_4), singleChestBook);
        assertEquals(2, books(kept).size());
        assertEquals(3, kept.size());
        assertTrue(kept.contains(fluorite));
    }
}
