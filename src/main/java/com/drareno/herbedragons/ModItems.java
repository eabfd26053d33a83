/*
 * Registers every item under the herbedragons namespace through static fields, so loading the
 * class performs all registrations in field order. The sixteen eyes are EyeItems that stack to 16,
 * and only dragon_eye passes true for the stronghold flag. The five other items are plain Items
 * with their own stack limits. register() only logs, but calling it forces the class to load.
 */
package com.drareno.herbedragons;

import com.drareno.herbedragons.item.EyeItem;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public class ModItems {

    /**
     * Each eye id here matches an id registered in EyeTypes.
     */
    public static final Item DRAGON_EYE = registerEye("dragon_eye", true);
    public static final Item NOSTALGIA_EYE = registerEye("nostalgia_eye");
    public static final Item DIAMOND_EYE = registerEye("diamond_eye");
    public static final Item EARTH_EYE = registerEye("earth_eye");
    public static final Item DEEP_SEA_EYE = registerEye("deep_sea_eye");
    public static final Item SPECTRAL_EYE = registerEye("spectral_eye");
    public static final Item CINDER_EYE = registerEye("cinder_eye");
    public static final Item ABYSS_EYE = registerEye("abyss_eye");
    public static final Item COPPER_EYE = registerEye("copper_eye");
    public static final Item CRIMSON_EYE = registerEye("crimson_eye");
    public static final Item SCORCHED_EYE = registerEye("scorched_eye");
    public static final Item REMORSE_EYE = registerEye("remorse_eye");
    public static final Item PHANTOM_EYE = registerEye("phantom_eye");
    public static final Item JADE_EYE = registerEye("jade_eye");
    public static final Item SPIRAL_EYE = registerEye("spiral_eye");
    public static final Item AMETHYST_EYE = registerEye("amethyst_eye");

    public static final Item DESERT_PEARL = registerItem("desert_pearl", 16);
    public static final Item FLUORITE = registerItem("fluorite", 64);
    public static final Item IOLITE = registerItem("iolite", 16);
    public static final Item AMMONITE = registerItem("ammonite", 64);
    public static final Item RAVAGER_EYE = registerItem("ravager_eye", 16);

    /**
     * The key is built once and used for both setId and the registry call, so the properties and
     * the registration share one id.
     */
    private static Item registerItem(String name, int maxStack) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("herbedragons", name));
        return Registry.register(BuiltInRegistries.ITEM, key,
                new Item(new Item.Properties().stacksTo(maxStack).setId(key)));
    }

    /**
     * Shortcut for eyes registered with the stronghold flag set to false.
     */
    private static Item registerEye(String name) {
        return registerEye(name, false);
    }

    private static Item registerEye(String name, boolean canLocateStronghold) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("herbedragons", name));
        return Registry.register(BuiltInRegistries.ITEM, key,
                new EyeItem(new Item.Properties().stacksTo(16).setId(key), canLocateStronghold));
    }

    public static void register() {
        // Logs only; the registrations already ran when the static fields were initialized.
        HerbeDragons.LOGGER.info("Registered 16 eyes");
    }
}
