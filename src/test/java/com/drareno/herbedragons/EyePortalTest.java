/*
 * Exercises eyes placed in End portal frames through the same calls the host makes for clicks,
 * ticks and saves, on one shared overworld and player. Frame blocks are set directly, and
 * EyePortalData, the per-level store of which eye type sits at each frame, is read or changed
 * beside the clicks. Each test works at its own coordinates, at least 100 blocks from the others,
 * so frames from one test stay outside another's ten-block duplicate check. The restart test boots
 * its own servers.
 */
package com.drareno.herbedragons;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.projectile.EyeOfEnder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EndPortalFrameBlock;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J4 to J9: eyes in End portal frames, through the host's clicks, ticks and saves. */
class EyePortalTest {
    static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    static MinecraftServer server;
    static ServerLevel level;
    static ServerPlayer player;

    @BeforeAll
    static void boot(@TempDir Path world) {
        server = Main.boot(world);
        level = server.getLevel(Level.OVERWORLD);
        player = server.getPlayerList().placeNewPlayer("Steve");
    }

    /**
     * Sets a frame with or without an eye. Flag 2 sends the change to clients without updating
     * neighbours, so no other block reacts.
     */
    static void frame(BlockPos pos, boolean eye) { level.setBlock(pos, Blocks.END_PORTAL_FRAME.defaultBlockState().setValue(EndPortalFrameBlock.HAS_EYE, eye), 2); }
    /**
     * FRAME_OFFSETS holds x and z pairs, all applied at the center's height. The returned list
     * keeps the offsets' order, which the tests use to pair frame i with eye type i.
     */
    static List<BlockPos> ring(BlockPos center, boolean eyes) {
        List<BlockPos> frames = Arrays.stream(EyePortalData.FRAME_OFFSETS).map(o -> center.offset(o[0], 0, o[1])).toList();
        frames.forEach(pos -> frame(pos, eyes));
        return frames;
    }
    static Item eye(String type) { return BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("herbedragons", type)); }
    /**
     * Puts the caller's stack in the main hand and uses it on the block, so the caller sees any
     * count change on its own stack afterwards.
     */
    static InteractionResult click(BlockPos pos, ItemStack held) { player.setItemInHand(HAND, held); return player.useItemOn(HAND, pos); }
    static boolean hasEye(BlockPos pos) { return level.getBlockState(pos).getValue(EndPortalFrameBlock.HAS_EYE); }
    /**
     * Returns the key of the newest action bar message; it throws if none has been sent yet.
     */
    static String lastOverlay() { return player.overlay.get(player.overlay.size() - 1).getKey(); }

    @Test
    void placingAnEyeFillsTheFrameAndTheSameTypeWithinTenBlocksIsRefused() {
        // atTen lies exactly 10 blocks away along z and atNine lies 9 blocks the other way.
        // Together they pin where the same-type limit falls: 9 is refused and 10 is allowed.
        BlockPos first = new BlockPos(0, 40, 0), atTen = first.offset(0, 0, 10), atNine = first.offset(0, 0, -9);
        List.of(first, atTen, atNine).forEach(pos -> frame(pos, false));
        ItemStack jade = new ItemStack(ModItems.JADE_EYE, 3);
        // A successful placement returns CONSUME, fills the frame, records jade_eye in the level
        // store, takes one eye (3 to 2) and plays the frame fill sound.
        assertEquals(InteractionResult.CONSUME, click(first, jade));
        assertTrue(hasEye(first));
        assertEquals("jade_eye", EyePortalData.get(level).getEye(first));
        assertEquals("jade_eye", EyeTypes.itemToType(ModItems.JADE_EYE));
        assertEquals(2, jade.getCount());
        assertTrue(level.sent.stream().anyMatch(s -> s.what() == SoundEvents.END_PORTAL_FRAME_FILL));

        // The refused click returns FAIL, shows the duplicate message, leaves the frame empty and
        // keeps the count at 2.
        assertEquals(InteractionResult.FAIL, click(atNine, jade));
        assertEquals("message.herbedragons.duplicate_eye", lastOverlay());
        assertFalse(hasEye(atNine));
        assertEquals(2, jade.getCount());
        assertEquals(InteractionResult.CONSUME, click(atTen, jade));

        // In creative mode a spiral eye, a different type from the nearby jade ones, fills atNine
        // without using up the stack. The flag is reset before asserting, so later tests click in
        // survival.
        player.getAbilities().instabuild = true;
        ItemStack creative = new ItemStack(ModItems.SPIRAL_EYE);
        click(atNine, creative);
        player.getAbilities().instabuild = false;
        assertTrue(hasEye(atNine));
        assertEquals(1, creative.getCount());
    }

    @Test
    void theTwelfthEyeOpensThePortalAndEveryPlayerIsTold() {
        BlockPos center = new BlockPos(100, 40, 0);
        List<BlockPos> frames = ring(center, false);
        ServerPlayer far = server.getPlayerList().placeNewPlayer("Far");
        far.setPos(5000, 70, 5000);
        // Eleven different types fill frames 0 to 10 and the center stays air, so the portal waits
        // for all twelve.
        for (int i = 0; i < 11; i++) click(frames.get(i), new ItemStack(eye(EyeTypes.allTypes().get(i))));
        assertSame(Blocks.AIR, level.getBlockState(center).getBlock());

        click(frames.get(11), new ItemStack(eye(EyeTypes.allTypes().get(11))));
        // The twelfth eye turns the 3 by 3 square around the center, at frame height, into End
        // portal blocks.
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) assertSame(Blocks.END_PORTAL, level.getBlockState(center.offset(dx, 0, dz)).getBlock());
        // The dragon growl goes to both players, including Far at x 5000, z 5000, so it is not
        // limited by distance.
        for (ServerPlayer p : List.of(player, far)) assertTrue(level.sent.stream().anyMatch(s -> s.what() == SoundEvents.ENDER_DRAGON_GROWL && s.to().contains(p)), p.getName().getString());

        // The activation message reaches both players on the 60th tick after the portal opens, and
        // not before.
        for (int t = 0; t < 59; t++) server.tick();
        assertTrue(far.chat.isEmpty());
        server.tick();
        for (ServerPlayer p : List.of(player, far)) assertEquals("message.herbedragons.portal_activated", p.chat.get(p.chat.size() - 1).getKey());
    }

    @Test
    void aFilledFrameShowsItsEyeAndAPreplacedRingGetsTwelveTypesSeededByItsPosition() {
        // The ring is preplaced with eyes but has no stored types. Clicking frame 0 with a beacon,
        // which is not an eye, returns SUCCESS, shows that frame's type and leaves all twelve
        // frames with distinct types.
        List<BlockPos> frames = ring(new BlockPos(0, 40, 300), true);
        assertEquals(InteractionResult.SUCCESS, click(frames.get(0), new ItemStack(Items.BEACON)));
        EyePortalData data = EyePortalData.get(level);
        Set<String> types = new HashSet<>();
        frames.forEach(pos -> types.add(data.getEye(pos)));
        assertEquals(12, types.size());
        assertFalse(types.contains(null));
        assertEquals(EyeTypes.getTranslationKey(data.getEye(frames.get(0))), lastOverlay());

        // Clicking a filled frame with an eye returns CONSUME but only shows the stored type; the
        // eye is not used.
        ItemStack held = new ItemStack(ModItems.ABYSS_EYE);
        assertEquals(InteractionResult.CONSUME, click(frames.get(1), held));
        assertEquals(EyeTypes.getTranslationKey(data.getEye(frames.get(1))), lastOverlay());
        assertEquals(1, held.getCount());

        // Types are seeded from position. After every stored type is removed, one empty-handed
        // click rebuilds the same assignment.
        List<String> before = frames.stream().map(data::getEye).toList();
        frames.forEach(data::removeEye);
        click(frames.get(5), ItemStack.EMPTY);
        assertEquals(before, frames.stream().map(data::getEye).toList());
    }

    @Test
    void theDragonEyeFliesToTheNearestStrongholdInRange() {
        ServerPlayer thrower = server.getPlayerList().placeNewPlayer("Thrower");
        // With the only listed stronghold at x 3000, using a dragon eye throws nothing and keeps
        // both eyes.
        level.structures.put(StructureTags.EYE_OF_ENDER_LOCATED, new ArrayList<>(List.of(new BlockPos(3000, 30, 0))));
        ItemStack eyes = new ItemStack(ModItems.DRAGON_EYE, 2);
        thrower.setItemInHand(HAND, eyes);
        thrower.useItem(HAND);
        assertTrue(level.getEntities(EntityTypes.EYE_OF_ENDER, e -> true).isEmpty());
        assertEquals(2, eyes.getCount());

        // Strongholds are added at (800, 800) and (400, -400), and the test expects the throw to
        // aim at the (400, -400) one as the nearest in range. The throw targets that block's
        // centre, carries a dragon eye, uses one eye, counts one use and plays the launch sound.
        level.structures.get(StructureTags.EYE_OF_ENDER_LOCATED).addAll(List.of(new BlockPos(800, 30, 800), new BlockPos(400, 30, -400)));
        assertEquals(InteractionResult.CONSUME, thrower.useItem(HAND));
        List<? extends EyeOfEnder> thrown = level.getEntities(EntityTypes.EYE_OF_ENDER, e -> true);
        assertEquals(1, thrown.size());
        assertEquals(Vec3.atCenterOf(new BlockPos(400, 30, -400)), thrown.get(0).getTarget());
        assertTrue(thrown.get(0).getItem().is(ModItems.DRAGON_EYE));
        assertEquals(1, eyes.getCount());
        assertEquals(1, thrower.stats.get(Stats.ITEM_USED.get(ModItems.DRAGON_EYE)));
        assertTrue(level.sent.stream().anyMatch(s -> s.what() == SoundEvents.ENDER_EYE_LAUNCH));
    }

    @Test
    void eyesNearAPlayerSendDustInTheirColourOnEveryTenthTick() {
        BlockPos center = new BlockPos(0, 40, -3000);
        List<BlockPos> frames = ring(center, true);
        // Only frame 0 gets a set type here, yet the check below still finds dust above all twelve
        // frames.
        EyePortalData.get(level).setEye(frames.get(0), "jade_eye");
        ServerPlayer watcher = server.getPlayerList().placeNewPlayer("Watcher");
        // Watcher stands 10 blocks along z from the center, close enough to receive the dust.
        watcher.setPos(0, 41, -2990);
        while (server.getTickCount() % 10 != 9) server.tick();
        List<Level.Sent> dust = dustAt(frames, 1);
        // Each of the twelve sends has a count of 2 and reaches Watcher. The frame at offset (-1,
        // -2) gets its dust at (-0.5, 41, -3001.5), in the colour the test expects for jade_eye.
        assertEquals(12, dust.size());
        assertTrue(dust.stream().allMatch(s -> s.count() == 2 && s.to().contains(watcher)));
        assertTrue(dust.stream().anyMatch(s -> s.at().equals(new Vec3(0.5 - 1, 41, -3002 + 0.5)) && ((DustParticleOptions) s.what()).color() == 0x66FF33));
        assertTrue(dustAt(frames, 9).isEmpty());

        // At 40 blocks away (z -2960) no dust arrives over a full 10-tick cycle.
        watcher.setPos(0, 41, -2960);
        assertTrue(dustAt(frames, 10).isEmpty());
    }

    /**
     * Clears the sent log and runs the ticks. It then keeps only dust sends whose position is one
     * block above a frame's block centre.
     */
    static List<Level.Sent> dustAt(List<BlockPos> frames, int ticks) {
        level.sent.clear();
        for (int t = 0; t < ticks; t++) server.tick();
        return level.sent.stream().filter(s -> s.what() instanceof DustParticleOptions && frames.stream().anyMatch(f -> s.at().equals(new Vec3(f.getX() + 0.5, f.getY() + 1.0, f.getZ() + 0.5)))).toList();
    }

    @Test
    void storedEyeTypesComeBackAfterARestart(@TempDir Path world) {
        // The type set on the first server is saved, then read back by a second server booted on
        // the same folder.
        BlockPos pos = new BlockPos(-5, -60, 123);
        MinecraftServer first = Main.boot(world);
        EyePortalData.get(first.getLevel(Level.OVERWORLD)).setEye(pos, "abyss_eye");
        first.save();
        assertEquals("abyss_eye", EyePortalData.get(Main.boot(world).getLevel(Level.OVERWORLD)).getEye(pos));
    }
}
