/*
 * Registers a villager profession whose work site is the beacon. A point of interest type is
 * registered for the beacon block, then a profession whose job site checks match that type, with a
 * trade set key for each level.
 */
package com.drareno.herbedragons;

import com.google.common.collect.ImmutableSet;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.fabricmc.fabric.api.object.builder.v1.world.poi.PoiHelper;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.level.block.Blocks;

public class ModVillager {

    public static final ResourceKey<PoiType> BEACON_POI_KEY = ResourceKey.create(
            Registries.POINT_OF_INTEREST_TYPE,
            Identifier.fromNamespaceAndPath("herbedragons", "ancient_researcher")
    );

    public static final ResourceKey<VillagerProfession> ANCIENT_RESEARCHER_KEY = ResourceKey.create(
            Registries.VILLAGER_PROFESSION,
            Identifier.fromNamespaceAndPath("herbedragons", "ancient_researcher")
    );

    /**
     * The POI must use the same identifier as BEACON_POI_KEY, because the profession's predicates
     * match by that key; ticket count 1 lets one villager claim each beacon.
     */
    public static void register() {
        // 1. 注册兴趣点（信标）
        PoiHelper.register(
                Identifier.fromNamespaceAndPath("herbedragons", "ancient_researcher"),
                1,
                1,
                Blocks.BEACON
        );

        // 2. 注册交易集
        Int2ObjectOpenHashMap trades = new Int2ObjectOpenHashMap();
        // Levels 1 to 5 map to the trade set keys herbedragons:ancient_researcher/level_1 to
        // level_5; the trades are looked up by those keys.
        for (int i = 1; i <= 5; i++) {
            trades.put(i, ResourceKey.create(
                    Registries.TRADE_SET,
                    Identifier.fromNamespaceAndPath("herbedragons", "ancient_researcher/level_" + i)
            ));
        }

        // 3. 注册职业
        VillagerProfession profession = new VillagerProfession(
                Component.translatable("entity.herbedragons.villager.ancient_researcher"),
                holder -> holder.is(BEACON_POI_KEY),
                holder -> holder.is(BEACON_POI_KEY),
                ImmutableSet.of(),
                ImmutableSet.of(),
                SoundEvents.VILLAGER_WORK_LIBRARIAN,
                trades
        );

        // Registered under ANCIENT_RESEARCHER_KEY, whose path matches the POI identifier.
        Registry.register(BuiltInRegistries.VILLAGER_PROFESSION, ANCIENT_RESEARCHER_KEY, profession);
        HerbeDragons.LOGGER.info("Registered ancient researcher profession");
    }
}
