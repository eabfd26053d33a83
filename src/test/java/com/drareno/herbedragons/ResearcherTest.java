/*
 * Checks the researcher villager profession against its job site and against the trade JSON files
 * shipped on the classpath. It also checks the book handed out on first join and that the mod's
 * keys resolve to English text. data() opens a resource by kind and identifier, and item() turns a
 * stack's id field into a registered item, so trades are followed from level to trade set to
 * offer.
 */
package com.drareno.herbedragons;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J18, J19 and the mod's texts. */
class ResearcherTest {
    static MinecraftServer server;

    @BeforeAll
    static void boot(@TempDir Path world) { server = Main.boot(world); }

    static Identifier id(String path) { return Identifier.fromNamespaceAndPath("herbedragons", path); }
    /**
     * Reads /data/<namespace>/<kind>/<path>.json from the test classpath and fails with the kind
     * and id when the file is missing.
     */
    static JsonObject data(String kind, Identifier file) {
        var in = ResearcherTest.class.getResourceAsStream("/data/" + file.namespace() + "/" + kind + "/" + file.path() + ".json");
        assertNotNull(in, kind + " " + file);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }
    static Item item(JsonObject stack) { return BuiltInRegistries.ITEM.getValue(Identifier.parse(stack.get("id").getAsString())); }

    @Test
    void theResearcherWorksAtABeaconAndBuysOneMaterialALevelFromShippedTrades() {
        VillagerProfession researcher = BuiltInRegistries.VILLAGER_PROFESSION.getValue(id("ancient_researcher"));
        // The beacon's POI type must count both as a held and as an acquirable job site.
        Holder<PoiType> beacon = PoiType.forState(Blocks.BEACON.defaultBlockState()).orElseThrow();
        assertTrue(researcher.heldJobSite().test(beacon) && researcher.acquirableJobSite().test(beacon));
        // A holder keyed minecraft:librarian, built with no block states, must match neither
        // check.
        Holder<PoiType> lectern = new Holder<>(ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, Identifier.parse("minecraft:librarian")), new PoiType(Set.of(), 1, 1));
        assertFalse(researcher.heldJobSite().test(lectern) || researcher.acquirableJobSite().test(lectern));
        // End portal frames must have no POI type, so placing them creates no job site.
        assertTrue(PoiType.forState(Blocks.END_PORTAL_FRAME.defaultBlockState()).isEmpty());

        List<Item> bought = new ArrayList<>();
        // Levels 1 to 5 are read in order, and each trade names an offer file. The offer's wants
        // item is collected and its gives item must be an emerald. Together the five levels must
        // yield exactly the five materials in this order.
        for (int level = 1; level <= 5; level++) {
            JsonObject set = data("trade_set", researcher.tradeSetsByLevel().get(level).location());
            for (JsonElement trade : set.getAsJsonArray("trades")) {
                JsonObject offer = data("villager_trade", Identifier.parse(trade.getAsString()));
                bought.add(item(offer.getAsJsonObject("wants")));
                assertSame(Items.EMERALD, item(offer.getAsJsonObject("gives")));
            }
        }
        assertEquals(List.of(ModItems.DESERT_PEARL, ModItems.FLUORITE, ModItems.IOLITE, ModItems.AMMONITE, ModItems.RAVAGER_EYE), bought);
    }

    @Test
    void aNewPlayerGetsTheAegisBookOnlyOnTheFirstJoin() {
        ServerPlayer newcomer = server.getPlayerList().placeNewPlayer("Newcomer");
        // A first join gives exactly one stack, holding the same AEGIS_BOOK content instance.
        List<ItemStack> carried = newcomer.getInventory().items;
        assertEquals(1, carried.size());
        assertSame(ModBooks.AEGIS_BOOK, carried.get(0).get(DataComponents.WRITTEN_BOOK_CONTENT));
        // After leaving and joining again under the same name, the inventory still holds one
        // stack, so the book is not given twice.
        server.getPlayerList().remove(newcomer);
        assertEquals(1, server.getPlayerList().placeNewPlayer("Newcomer").getInventory().items.size());
    }

    @Test
    void everyKeyTheModUsesShowsAsEnglishTextAndPlayersSeeItInTheLog() {
        List<Component> texts = new ArrayList<>();
        // Collects the display names of every item in the herbedragons namespace, then the tab,
        // the profession and each message key.
        for (Item item : BuiltInRegistries.ITEM) if (BuiltInRegistries.ITEM.getKey(item).namespace().equals("herbedragons")) texts.add(item.getName());
        texts.add(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("main")).getDisplayName());
        texts.add(BuiltInRegistries.VILLAGER_PROFESSION.getValue(id("ancient_researcher")).name());
        for (String key : List.of("entity.herbedragons.aegis", "message.herbedragons.duplicate_eye", "message.herbedragons.portal_activated"))
            texts.add(Component.translatable(key));
        for (String set : List.of("enter_end", "crystals_destroyed")) for (int i = 1; i <= 3; i++) texts.add(Component.translatable("message.herbedragons.aegis." + set + "." + i));
        // The count is 21 items, the tab and profession, three single keys and two sets of three
        // Aegis lines: 32 texts.
        assertEquals(21 + 2 + 3 + 6, texts.size());
        // A text whose string equals its key has no English translation.
        texts.forEach(text -> assertNotEquals(text.getKey(), text.getString()));

        ServerPlayer player = server.getPlayerList().placeNewPlayer("Reader");
        // Frames 3 blocks apart put the second jade placement inside the ten-block limit, so it is
        // refused with the duplicate message.
        BlockPos first = new BlockPos(0, 40, 0), second = new BlockPos(0, 40, 3);
        for (BlockPos frame : List.of(first, second)) player.level().setBlock(frame, Blocks.END_PORTAL_FRAME.defaultBlockState(), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.JADE_EYE, 2));
        player.useItemOn(InteractionHand.MAIN_HAND, first);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true));
        // Only the refused click is captured, and its overlay message is expected on standard
        // error, prefixed with the player's name.
        try { player.useItemOn(InteractionHand.MAIN_HAND, second); } finally { System.setErr(err); }
        assertTrue(log.toString().contains("[Reader overlay] An eye of this kind already sits nearby."), log.toString());
    }
}
