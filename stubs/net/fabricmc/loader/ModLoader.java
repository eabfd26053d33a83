// Stand-in for Fabric Loader: reads every fabric.mod.json on the class path, loads each mod's language file and runs its entrypoints.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.locale.Language;

public final class ModLoader {
    private static boolean loaded;

    public static List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("fabric.mod.json")))
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) { mods.add(JsonParser.parseReader(in).getAsJsonObject()); }
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return mods;
    }

    /** Runs each mod's entrypoints of the kind ("main", "client") through the call. */
    public static <T> void invoke(String kind, Class<T> type, Consumer<T> call) {
        for (JsonObject mod : mods()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(kind)) continue;
            for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
                try { call.accept(type.cast(Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance())); }
                catch (ReflectiveOperationException e) { throw new IllegalStateException("Cannot create entrypoint " + entry, e); }
            }
        }
    }

    /** Once per process, as at game start: languages, then the main entrypoints. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        mods().forEach(mod -> Language.load(mod.get("id").getAsString()));
        invoke("main", ModInitializer.class, ModInitializer::onInitialize);
    }
}
