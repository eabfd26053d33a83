// Stand-in for Minecraft's Registry: values under their ids, in registration order.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    /**
     * A repeated id silently replaces the earlier value here, while Minecraft's registry throws on
     * a duplicate key.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) { registry.byId.put(key.location(), value); registry.ids.put(value, key.location()); return value; }
    public Identifier getKey(T value) { return ids.get(value); }
    public T getValue(Identifier id) { return byId.get(id); }
    public Holder<T> wrapAsHolder(T value) { return new Holder<>(ResourceKey.create(key, getKey(value)), value); }
    @Override public Iterator<T> iterator() { return byId.values().iterator(); }
}
