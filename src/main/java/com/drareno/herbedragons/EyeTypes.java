/*
 * Holds the eye type ids, each with an RGB color and a translation key, filled once by a static
 * block. Insertion-ordered maps keep allTypes in registration order. Unknown ids fall back to
 * dragon_eye's color and key. itemToType maps an item to a type by stripping the mod namespace
 * from its string form.
 */
package com.drareno.herbedragons;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;

public class EyeTypes {

    /**
     * Color components run from 0 to 1.
     */
    public record EyeColor(float r, float g, float b) {}

    private static final Map<String, EyeColor> COLORS = new LinkedHashMap<>();
    private static final Map<String, String> TRANSLATION_KEYS = new LinkedHashMap<>();

    static {
        // Registration order is the order allTypes returns. That order feeds the seeded shuffle in
        // EyePortalData, so reordering these lines changes which types pre-placed eyes receive.
        register("dragon_eye",       0.2f, 0.8f, 0.2f, "item.herbedragons.dragon_eye");       // Green
        register("nostalgia_eye",    0.4f, 0.7f, 1.0f, "item.herbedragons.nostalgia_eye");     // Blue
        register("diamond_eye",      1.0f, 1.0f, 0.2f, "item.herbedragons.diamond_eye");       // Yellow
        register("earth_eye",        0.55f,0.27f,0.07f,"item.herbedragons.earth_eye");         // Brown
        register("deep_sea_eye",     0.1f, 0.1f, 0.9f, "item.herbedragons.deep_sea_eye");      // Dark Blue
        register("spectral_eye",     0.0f, 0.8f, 0.6f, "item.herbedragons.spectral_eye");      // Aqua
        register("cinder_eye",       0.5f, 0.5f, 0.5f, "item.herbedragons.cinder_eye");        // Grey
        register("abyss_eye",        0.1f, 0.05f,0.1f, "item.herbedragons.abyss_eye");         // Dark Purple
        register("copper_eye",       1.0f, 0.6f, 0.1f, "item.herbedragons.copper_eye");        // Orange
        register("crimson_eye",      0.9f, 0.1f, 0.1f, "item.herbedragons.crimson_eye");       // Red
        register("scorched_eye",     0.6f, 0.1f, 0.9f, "item.herbedragons.scorched_eye");      // Purple
        register("remorse_eye",      0.75f,0.75f,0.75f,"item.herbedragons.remorse_eye");       // Light Grey
        register("phantom_eye",      1.0f, 1.0f, 1.0f, "item.herbedragons.phantom_eye");       // White
        register("jade_eye",         0.4f, 1.0f, 0.2f, "item.herbedragons.jade_eye");          // Lime
        register("spiral_eye",       1.0f, 0.6f, 0.8f, "item.herbedragons.spiral_eye");        // Pink
        register("amethyst_eye",     0.9f, 0.2f, 0.8f, "item.herbedragons.amethyst_eye");      // Magenta
    }

    /**
     * A repeated id would overwrite its entries in both maps and keep its first position.
     */
    private static void register(String id, float r, float g, float b, String translationKey) {
        COLORS.put(id, new EyeColor(r, g, b));
        TRANSLATION_KEYS.put(id, translationKey);
    }

    public static EyeColor getColor(String eyeType) {
        // An unregistered id gets the same color as dragon_eye.
        return COLORS.getOrDefault(eyeType, new EyeColor(0.2f, 0.8f, 0.2f));
    }

    public static String getTranslationKey(String eyeType) {
        return TRANSLATION_KEYS.getOrDefault(eyeType, "item.herbedragons.dragon_eye");
    }

    public static List<String> allTypes() {
        // Returns an immutable copy of the ids in registration order.
        return List.copyOf(COLORS.keySet());
    }

    /**
     * Returns null unless item.toString(), with the mod's namespace taken off, equals a
     * registered id.
     */
    public static String itemToType(Item item) {
        // Only a leading "herbedragons:" is removed; for example, "herbedragons:jade_eye" becomes
        // "jade_eye", which is then looked up in COLORS.
        String id = item.toString().replaceFirst("^" + HerbeDragons.MOD_ID + ":", "");
        if (COLORS.containsKey(id)) return id;
        return null;
    }
}
