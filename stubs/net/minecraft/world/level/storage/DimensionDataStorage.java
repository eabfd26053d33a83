// Stand-in for Minecraft's DimensionDataStorage: a level's saved data, read and written through each type's codec as JSON in the level's data folder.
package net.minecraft.world.level.storage;

import com.google.gson.Gson;
import com.mojang.serialization.Codec;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<SavedDataType<?>, SavedData> loaded = new HashMap<>();

    public DimensionDataStorage(Path folder) { this.folder = folder; }

    /** The level's instance: loaded from its file when there is one, else new. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) loaded.computeIfAbsent(type, t -> {
            Path file = file(type);
            if (!Files.exists(file)) return type.constructor().get();
            // The data fix type is ignored, and the file is JSON rather than Minecraft's
            // compressed NBT.
            try (Reader in = Files.newBufferedReader(file)) { return type.codec().decode(new Gson().fromJson(in, Object.class)); }
            catch (IOException e) { throw new UncheckedIOException(e); }
        });
    }

    @SuppressWarnings("unchecked")
    public void save() {
        loaded.forEach((type, data) -> {
            if (!data.isDirty()) return;
            try {
                Files.createDirectories(folder);
                try (Writer out = Files.newBufferedWriter(file(type))) { new Gson().toJson(((Codec<SavedData>) type.codec()).encode(data), out); }
            } catch (IOException e) { throw new UncheckedIOException(e); }
            data.setDirty(false);
        });
    }

    private Path file(SavedDataType<?> type) { return folder.resolve(type.id().namespace() + "_" + type.id().path() + ".json"); }
}
