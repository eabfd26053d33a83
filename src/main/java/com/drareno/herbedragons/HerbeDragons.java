/*
 * Mod entry point. It registers items, villager and loot content, a creative tab, per-level
 * particle ticking and the Aegis messages, then adds two server handlers. Right-clicking an
 * eye-filled End portal frame with anything other than an eye item first registers types for
 * pre-placed eyes in that ring. It then shows the clicked frame's eye type name. A player joining
 * for the first time gets a book, and a saved tag keeps it from being given again.
 */
package com.drareno.herbedragons;

import com.drareno.herbedragons.item.EyeItem;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.EndPortalFrameBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HerbeDragons implements ModInitializer {
	public static final String MOD_ID = "herbedragons";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	public static final ResourceKey<CreativeModeTab> ITEM_GROUP_KEY = ResourceKey.create(
			Registries.CREATIVE_MODE_TAB,
			Identifier.fromNamespaceAndPath(MOD_ID, "main"));

	@Override
	public void onInitialize() {
		// Calling this loads ModItems, which runs its static item registrations. The creative tab
		// below needs those fields to be filled.
		ModItems.register();
		ModVillager.register();
		ModLootTables.register();

		Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, ITEM_GROUP_KEY, FabricCreativeModeTab.builder()
				.title(Component.translatable("itemGroup.herbedragons.main"))
				.icon(() -> new ItemStack(ModItems.DRAGON_EYE))
				.displayItems((context, entries) -> {
					entries.accept(ModItems.DRAGON_EYE);
					entries.accept(ModItems.NOSTALGIA_EYE);
					entries.accept(ModItems.DIAMOND_EYE);
					entries.accept(ModItems.EARTH_EYE);
					entries.accept(ModItems.DEEP_SEA_EYE);
					entries.accept(ModItems.SPECTRAL_EYE);
					entries.accept(ModItems.CINDER_EYE);
					entries.accept(ModItems.ABYSS_EYE);
					entries.accept(ModItems.COPPER_EYE);
					entries.accept(ModItems.CRIMSON_EYE);
					entries.accept(ModItems.SCORCHED_EYE);
					entries.accept(ModItems.REMORSE_EYE);
					entries.accept(ModItems.PHANTOM_EYE);
					entries.accept(ModItems.JADE_EYE);
					entries.accept(ModItems.SPIRAL_EYE);
					entries.accept(ModItems.AMETHYST_EYE);
					entries.accept(ModItems.DESERT_PEARL);
					entries.accept(ModItems.FLUORITE);
					entries.accept(ModItems.IOLITE);
					entries.accept(ModItems.AMMONITE);
					entries.accept(ModItems.RAVAGER_EYE);

					entries.accept(ModBooks.createBookItem(ModBooks.AEGIS_BOOK));
					entries.accept(ModBooks.createBookItem(ModBooks.FORTRESS_2));
					entries.accept(ModBooks.createBookItem(ModBooks.TITO_3));
					entries.accept(ModBooks.createBookItem(ModBooks.COLE_4));
					entries.accept(ModBooks.createBookItem(ModBooks.DESERT_3));
					entries.accept(ModBooks.createBookItem(ModBooks.IGLOO_2));
					entries.accept(ModBooks.createBookItem(ModBooks.GRAY_3));
					entries.accept(ModBooks.createBookItem(ModBooks.DRAKE_7));
					entries.accept(ModBooks.createBookItem(ModBooks.PARENTS_4));
					entries.accept(ModBooks.createBookItem(ModBooks.PARENTS_12B));
					entries.accept(ModBooks.createBookItem(ModBooks.TITO_1));
					entries.accept(ModBooks.createBookItem(ModBooks.TITO_2));
					entries.accept(ModBooks.createBookItem(ModBooks.TITO_4));
					entries.accept(ModBooks.createBookItem(ModBooks.TITO_5));
					entries.accept(ModBooks.createBookItem(ModBooks.TITO_6));
					entries.accept(ModBooks.createBookItem(ModBooks.PIP_NOTE));
					entries.accept(ModBooks.createBookItem(ModBooks.PARENTS_1));
					entries.accept(ModBooks.createBookItem(ModBooks.PARENTS_2));
					entries.accept(ModBooks.createBookItem(ModBooks.PARENTS_3));
					entries.accept(ModBooks.createBookItem(ModBooks.PARENTS_5));
					entries.accept(ModBooks.createBookItem(ModBooks.PARENTS_6));
					entries.accept(ModBooks.createBookItem(ModBooks.PARENTS_7));
				})
				.build());

		// Runs after each level's tick, not just once per server tick.
		ServerTickEvents.END_LEVEL_TICK.register(PortalParticleHandler::onServerTick);
		AegisEventHandler.register();

		UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
			// Client-side clicks pass, so only the server reads and writes the saved data; the
			// ServerLevel casts below depend on this.
			if (world.isClientSide())
				return InteractionResult.PASS;

			BlockState state = world.getBlockState(hitResult.getBlockPos());
			if (!(state.getBlock() instanceof EndPortalFrameBlock))
				return InteractionResult.PASS;
			if (!state.getValue(EndPortalFrameBlock.HAS_EYE))
				return InteractionResult.PASS;
			// Clicks made while holding an EyeItem pass through this handler untouched.
			if (player.getItemInHand(hand).getItem() instanceof EyeItem)
				return InteractionResult.PASS;

			EyePortalData data = EyePortalData.get((ServerLevel) world);
			// Runs on every qualifying click, but returns early when the ring is incomplete or has
			// no untracked eyes.
			data.registerPreplacedEyes((ServerLevel) world, hitResult.getBlockPos(), EyePortalData.FRAME_OFFSETS);

			String eyeType = data.getEye(hitResult.getBlockPos());
			if (eyeType != null) {
				// Shows the eye type's translated name as an overlay message.
				player.sendOverlayMessage(Component.translatable(EyeTypes.getTranslationKey(eyeType)));
			}

			// SUCCESS is returned even when no type is recorded, which ends further handling of
			// the click.
			return InteractionResult.SUCCESS;
		});

		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			ServerPlayer player = handler.getPlayer();
			// The tag is stored with the player, so the book is given only on the first join per
			// player.
			if (!player.entityTags().contains(MOD_ID + "_initialized")) {
				player.addTag(MOD_ID + "_initialized");
				player.getInventory().add(ModBooks.createBookItem(ModBooks.AEGIS_BOOK));
			}
		});

		LOGGER.info("Here Be Dragons loaded!");
	}
}
