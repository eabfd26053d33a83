// Stand-in for Minecraft's Language: the en_us texts of each loaded namespace, from assets/<namespace>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Map<String, String> TEXTS = new HashMap<>();

    public static void load(String namespace) {
        // Only en_us is read; Minecraft also loads the selected language over it.
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class).forEach((k, v) -> TEXTS.put((String) k, (String) v));
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    public static String get(String key) { return TEXTS.getOrDefault(key, key); }
}
