/*
 * Adds extra drops to vanilla loot tables through the Fabric loot table modify event. Keys for the
 * vanilla mob, chest, fishing and archaeology tables are built once as static fields. The listener
 * installed by register compares each loaded table's key against them and changes the table to
 * match. Mob and chest drops get new one-roll pools gated by chance conditions. Fishing and
 * archaeology items are merged into the table's existing pools by weight, and books come from the
 * addBook helpers using content held in ModBooks.
 */
package com.drareno.herbedragons;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetComponentsFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemKilledByPlayerCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

/**
 * The static fields call key helpers declared further down; Java allows this because those methods
 * are static and read no field state.
 */
public class ModLootTables {
    // ===== 生物掉落 =====
    private static final ResourceKey<LootTable> GHAST =
        entityLoot("ghast");
    private static final ResourceKey<LootTable> PIGLIN_BRUTE =
        entityLoot("piglin_brute");
    private static final ResourceKey<LootTable> ELDER_GUARDIAN =
        entityLoot("elder_guardian");
    private static final ResourceKey<LootTable> WARDEN =
        entityLoot("warden");
    private static final ResourceKey<LootTable> CREAKING =
        entityLoot("creaking");
    private static final ResourceKey<LootTable> RAVAGER =
        entityLoot("ravager");

    // ===== 结构战利品表 =====
    private static final ResourceKey<LootTable> ANCIENT_CITY_CHEST =
        chestLoot("ancient_city");
    private static final ResourceKey<LootTable> WOODLAND_MANSION_CHEST =
        chestLoot("woodland_mansion");
    private static final ResourceKey<LootTable> BURIED_TREASURE_CHEST =
        chestLoot("buried_treasure");
    private static final ResourceKey<LootTable> JUNGLE_TEMPLE_CHEST =
        chestLoot("jungle_temple");
    /**
     * Both trial chamber keys use nested paths and share one branch in register.
     */
    private static final ResourceKey<LootTable> TRIAL_CORRIDOR_CHEST =
        chestLoot("trial_chambers/corridor");
    private static final ResourceKey<LootTable> TRIAL_INTERSECTION_CHEST =
        chestLoot("trial_chambers/intersection");
    private static final ResourceKey<LootTable> MINESHAFT_CHEST =
        chestLoot("abandoned_mineshaft");
    private static final ResourceKey<LootTable> SHIPWRECK_TREASURE =
        chestLoot("shipwreck_treasure");
    private static final ResourceKey<LootTable> OCEAN_RUIN_SMALL_CHEST =
        chestLoot("underwater_ruin_small");
    private static final ResourceKey<LootTable> OCEAN_RUIN_BIG_CHEST =
        chestLoot("underwater_ruin_big");

    // ===== 结构附加书籍 =====
    private static final ResourceKey<LootTable> STRONGHOLD_LIBRARY_CHEST =
        chestLoot("stronghold_library");
    private static final ResourceKey<LootTable> IGLOO_CHEST =
        chestLoot("igloo_chest");
    private static final ResourceKey<LootTable> DESERT_PYRAMID_CHEST =
        chestLoot("desert_pyramid");
    /**
     * Only these five house tables count for isVillageHouse; the snowy one also has its own book
     * branch.
     */
    private static final ResourceKey<LootTable> VILLAGE_PLAINS_HOUSE =
        chestLoot("village/village_plains_house");
    private static final ResourceKey<LootTable> VILLAGE_DESERT_HOUSE =
        chestLoot("village/village_desert_house");
    private static final ResourceKey<LootTable> VILLAGE_SAVANNA_HOUSE =
        chestLoot("village/village_savanna_house");
    private static final ResourceKey<LootTable> VILLAGE_SNOWY_HOUSE =
        chestLoot("village/village_snowy_house");
    private static final ResourceKey<LootTable> VILLAGE_TAIGA_HOUSE =
        chestLoot("village/village_taiga_house");
    private static final ResourceKey<LootTable> PILLAGER_OUTPOST_CHEST =
        chestLoot("pillager_outpost");

    // ===== 捕鱼和考古 =====
    private static final ResourceKey<LootTable> FISHING_FISH =
        ResourceKey.create(Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("minecraft", "gameplay/fishing/fish"));

    private static final ResourceKey<LootTable> TRAIL_RUINS_RARE =
        archaeologyLoot("trail_ruins_rare");
    private static final ResourceKey<LootTable> DESERT_PYRAMID_ARCH =
        archaeologyLoot("desert_pyramid");
    private static final ResourceKey<LootTable> OCEAN_RUIN_COLD_ARCH =
        archaeologyLoot("ocean_ruin_cold");
    private static final ResourceKey<LootTable> OCEAN_RUIN_WARM_ARCH =
        archaeologyLoot("ocean_ruin_warm");

    /**
     * Builds the key of a vanilla mob drop table, always in the minecraft namespace, so
     * entityLoot("ghast") gives minecraft:entities/ghast in the loot table registry.
     */
    private static ResourceKey<LootTable> entityLoot(String name) {
        return ResourceKey.create(Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("minecraft", "entities/" + name));
    }

    /**
     * Same pattern under chests/; any slashes in name pass straight into the path, so
     * "trial_chambers/corridor" gives minecraft:chests/trial_chambers/corridor.
     */
    private static ResourceKey<LootTable> chestLoot(String name) {
        return ResourceKey.create(Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("minecraft", "chests/" + name));
    }

    /**
     * Same pattern under archaeology/, so archaeologyLoot("desert_pyramid") gives
     * minecraft:archaeology/desert_pyramid, a different table from the chest key of the same name.
     */
    private static ResourceKey<LootTable> archaeologyLoot(String name) {
        return ResourceKey.create(Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("minecraft", "archaeology/" + name));
    }

    // ===== 通用辅助方法 =====
    /** 添加一本按概率出现的书 */
    private static void addBook(LootTable.Builder tableBuilder, WrittenBookContent book, float chance) {
        // Each call adds a separate one-roll pool whose only entry is a written book with the
        // given content. The chance condition sits on the pool, so with 0.4 the pool gives the
        // book 40% of the time and nothing otherwise, independent of every other pool.
        tableBuilder.pool(LootPool.lootPool()
            .setRolls(ConstantValue.exactly(1.0f))
            .add(LootItem.lootTableItem(Items.WRITTEN_BOOK)
                .apply(SetComponentsFunction.setComponent(
                    DataComponents.WRITTEN_BOOK_CONTENT, book)))
            .when(LootItemRandomChanceCondition.randomChance(chance))
            .build());
    }

    /** 添加一本必出的书 */
    private static void addBookGuaranteed(LootTable.Builder tableBuilder, WrittenBookContent book) {
        // Same pool as addBook but with no condition, so this book comes out every time the table
        // is rolled.
        tableBuilder.pool(LootPool.lootPool()
            .setRolls(ConstantValue.exactly(1.0f))
            .add(LootItem.lootTableItem(Items.WRITTEN_BOOK)
                .apply(SetComponentsFunction.setComponent(
                    DataComponents.WRITTEN_BOOK_CONTENT, book)))
            .build());
    }

    /** 检查 key 是否是普通村庄房屋 */
    private static boolean isVillageHouse(ResourceKey<LootTable> key) {
        // ResourceKey equality compares both registry and identifier, so only these five exact
        // tables match; any other village chest table returns false.
        return VILLAGE_PLAINS_HOUSE.equals(key)
            || VILLAGE_DESERT_HOUSE.equals(key)
            || VILLAGE_SAVANNA_HOUSE.equals(key)
            || VILLAGE_SNOWY_HOUSE.equals(key)
            || VILLAGE_TAIGA_HOUSE.equals(key);
    }

    /**
     * Each call registers another listener, and each listener appends every pool again, so one
     * call at startup is expected.
     */
    public static void register() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            // Only tables that come from the game or a mod are changed; a table replaced by a data
            // pack is returned untouched and loses these drops.
            if (!source.isBuiltin()) return;

            // ===== 生物与结构战利品修改 =====
            if (GHAST.equals(key)) {
                // Both pool conditions must pass: the killer must be a player and the 5% roll must
                // succeed, so about one player kill in twenty drops the eye and other deaths drop
                // nothing from this pool.
                tableBuilder.pool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0f))
                    .add(LootItem.lootTableItem(ModItems.NOSTALGIA_EYE))
                    .when(LootItemKilledByPlayerCondition.killedByPlayer())
                    .when(LootItemRandomChanceCondition.randomChance(0.05f))
                    .build());
            }

            if (PIGLIN_BRUTE.equals(key)) {
                tableBuilder.pool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0f))
                    .add(LootItem.lootTableItem(ModItems.DIAMOND_EYE))
                    .when(LootItemKilledByPlayerCondition.killedByPlayer())
                    .when(LootItemRandomChanceCondition.randomChance(0.5f))
                    .build());
            }

            if (ELDER_GUARDIAN.equals(key)) {
                tableBuilder.pool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0f))
                    .add(LootItem.lootTableItem(ModItems.SPECTRAL_EYE))
                    .when(LootItemKilledByPlayerCondition.killedByPlayer())
                    .when(LootItemRandomChanceCondition.randomChance(0.5f))
                    .build());
            }

            // No chance condition here, so every warden killed by a player drops one, and deaths
            // from other causes drop none.
            if (WARDEN.equals(key)) {
                tableBuilder.pool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0f))
                    .add(LootItem.lootTableItem(ModItems.ABYSS_EYE))
                    .when(LootItemKilledByPlayerCondition.killedByPlayer())
                    .build());
            }

            // Same as the warden: always dropped on a player kill.
            if (CREAKING.equals(key)) {
                tableBuilder.pool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0f))
                    .add(LootItem.lootTableItem(ModItems.PHANTOM_EYE))
                    .when(LootItemKilledByPlayerCondition.killedByPlayer())
                    .build());
            }

            if (RAVAGER.equals(key)) {
                tableBuilder.pool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0f))
                    .add(LootItem.lootTableItem(ModItems.RAVAGER_EYE))
                    .when(LootItemKilledByPlayerCondition.killedByPlayer())
                    .when(LootItemRandomChanceCondition.randomChance(0.5f))
                    .build());
            }

            // Chest pools have no killer condition; only the chance gates them, so about 15% of
            // ancient city chests get the eye.
            if (ANCIENT_CITY_CHEST.equals(key)) {
                tableBuilder.pool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0f))
                    .add(LootItem.lootTableItem(ModItems.ABYSS_EYE))
                    .when(LootItemRandomChanceCondition.randomChance(0.15f))
                    .build());
            }

            // The if blocks are not chained with else, so one key can match several of them; this
            // table also gets the COLE_4 book pool below, and the two rolls are independent.
            if (WOODLAND_MANSION_CHEST.equals(key)) {
                tableBuilder.pool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0f))
                    .add(LootItem.lootTableItem(ModItems.CINDER_EYE))
                    .when(LootItemRandomChanceCondition.randomChance(0.5f))
                    .build());
            }

            if (BURIED_TREASURE_CHEST.equals(key)) {
                tableBuilder.pool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0f))
                    .add(LootItem.lootTableItem(ModItems.REMORSE_EYE))
                    .when(LootItemRandomChanceCondition.randomChance(0.2f))
                    .build());
            }

            if (JUNGLE_TEMPLE_CHEST.equals(key)) {
                tableBuilder.pool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0f))
                    .add(LootItem.lootTableItem(ModItems.CRIMSON_EYE))
                    .when(LootItemRandomChanceCondition.randomChance(0.5f))
                    .build());
            }

            // One branch for two keys, and each table gets its own copy of this 30% pool.
            if (TRIAL_CORRIDOR_CHEST.equals(key) || TRIAL_INTERSECTION_CHEST.equals(key)) {
                tableBuilder.pool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0f))
                    .add(LootItem.lootTableItem(ModItems.COPPER_EYE))
                    .when(LootItemRandomChanceCondition.randomChance(0.3f))
                    .build());
            }

            if (MINESHAFT_CHEST.equals(key)) {
                tableBuilder.pool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0f))
                    .add(LootItem.lootTableItem(ModItems.FLUORITE))
                    .when(LootItemRandomChanceCondition.randomChance(0.35f))
                    .build());
            }

            // Two separate pools with independent rolls: both items appear together in about 8% of
            // chests (0.4 × 0.2) and neither in 48% (0.6 × 0.8).
            if (SHIPWRECK_TREASURE.equals(key)) {
                tableBuilder.pool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0f))
                    .add(LootItem.lootTableItem(ModItems.IOLITE))
                    .when(LootItemRandomChanceCondition.randomChance(0.4f))
                    .build());
                tableBuilder.pool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0f))
                    .add(LootItem.lootTableItem(ModItems.AMMONITE))
                    .when(LootItemRandomChanceCondition.randomChance(0.2f))
                    .build());
            }

            if (OCEAN_RUIN_SMALL_CHEST.equals(key) || OCEAN_RUIN_BIG_CHEST.equals(key)) {
                tableBuilder.pool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0f))
                    .add(LootItem.lootTableItem(ModItems.AMMONITE))
                    .when(LootItemRandomChanceCondition.randomChance(0.4f))
                    .build());
            }

            if (FISHING_FISH.equals(key)) {
                // modifyPools visits every existing pool of the table and adds a weight 1 entry to
                // each instead of adding a pool. The item then competes with the other entries, so
                // its chance per roll is 1 divided by that pool's total weight, counting the new
                // entry.
                tableBuilder.modifyPools(pool -> {
                    pool.add(LootItem.lootTableItem(ModItems.AMMONITE).setWeight(1));
                });
            }

            if (TRAIL_RUINS_RARE.equals(key)) {
                tableBuilder.modifyPools(pool -> {
                    // Weight 2 in each existing pool; if the other weights summed to 18, the
                    // chance per roll would be 2/20 = 10%.
                    pool.add(LootItem.lootTableItem(ModItems.SCORCHED_EYE).setWeight(2));
                });
            }

            if (DESERT_PYRAMID_ARCH.equals(key)) {
                tableBuilder.modifyPools(pool -> {
                    // Both entries go into the same pools, so one roll gives at most one of them;
                    // with other weights summing to W, the eye gets 1/(W+4) and the pearl 3/(W+4),
                    // three times as likely.
                    pool.add(LootItem.lootTableItem(ModItems.EARTH_EYE).setWeight(1));
                    pool.add(LootItem.lootTableItem(ModItems.DESERT_PEARL).setWeight(3));
                });
            }

            // Cold and warm ruins get the same weight 1 entry in separate branches.
            if (OCEAN_RUIN_COLD_ARCH.equals(key)) {
                tableBuilder.modifyPools(pool -> {
                    pool.add(LootItem.lootTableItem(ModItems.DEEP_SEA_EYE).setWeight(1));
                });
            }

            if (OCEAN_RUIN_WARM_ARCH.equals(key)) {
                tableBuilder.modifyPools(pool -> {
                    pool.add(LootItem.lootTableItem(ModItems.DEEP_SEA_EYE).setWeight(1));
                });
            }

            // ===== 结构书籍注入 =====

            // 要塞图书馆：保证出一本堡垒2
            if (STRONGHOLD_LIBRARY_CHEST.equals(key)) {
                addBookGuaranteed(tableBuilder, ModBooks.FORTRESS_2);
            }

            // 冰屋箱子：保证出一本提托3，并必出信标
            if (IGLOO_CHEST.equals(key)) {
                // Both pools have no condition, so every roll of this table gives the book and the
                // beacon on top of its vanilla contents.
                addBookGuaranteed(tableBuilder, ModBooks.TITO_3);
                tableBuilder.pool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0f))
                    .add(LootItem.lootTableItem(Items.BEACON))
                    .build());
            }

            // 林地府邸箱子：30%概率出柯乐4
            if (WOODLAND_MANSION_CHEST.equals(key)) {
                addBook(tableBuilder, ModBooks.COLE_4, 0.30f);
            }

            // 沙漠金字塔箱子：40%概率出沙漠3
            if (DESERT_PYRAMID_CHEST.equals(key)) {
                addBook(tableBuilder, ModBooks.DESERT_3, 0.40f);
            }

            // 雪屋箱子：50%概率出冰屋2
            if (VILLAGE_SNOWY_HOUSE.equals(key)) {
                // The snowy house also passes isVillageHouse, so it gets this book plus every
                // village book below.
                addBook(tableBuilder, ModBooks.IGLOO_2, 0.50f);
            }

            // 普通村庄房屋：必要书籍每本60%概率，补充书籍每本40%概率（每本独立概率）
            if (isVillageHouse(key)) {
                // 必要书籍：每本 60% 概率
                for (WrittenBookContent book : ModBooks.VILLAGE_REQUIRED) {
                    // One independent pool per book; with n required books none appears with
                    // probability 0.4^n, for example 0.064 for three books.
                    addBook(tableBuilder, book, 0.60f);
                }
                // 补充书籍：每本 40% 概率
                for (WrittenBookContent book : ModBooks.VILLAGE_SUPPLEMENT) {
                    addBook(tableBuilder, book, 0.40f);
                }
            }

            // 掠夺者前哨站箱子：必要书籍每本80%概率，补充书籍每本50%概率
            if (PILLAGER_OUTPOST_CHEST.equals(key)) {
                // Reuses the village book lists with higher chances, so any change to those lists
                // affects both tables.
                for (WrittenBookContent book : ModBooks.VILLAGE_REQUIRED) {
                    addBook(tableBuilder, book, 0.80f);
                }
                for (WrittenBookContent book : ModBooks.VILLAGE_SUPPLEMENT) {
                    addBook(tableBuilder, book, 0.50f);
                }
            }
        });
    }
}
