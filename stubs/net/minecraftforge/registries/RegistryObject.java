/*
 * Stand-in for Forge's RegistryObject: a registry entry by its key, present once it is registered.
 * The stand-in's registries live here, as one map from each entry's key to the entry.
 */
package net.minecraftforge.registries;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {

    private static final Map<ResourceKey<?>, Object> ENTRIES = new ConcurrentHashMap<>();

    private final ResourceKey<T> key;

    private RegistryObject(ResourceKey<T> key) {
        this.key = key;
    }

    /** The entry called name in the registry of registryKey. */
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceKey<? extends Registry<T>> registryKey, String modid) {
        return new RegistryObject<>(new ResourceKey<>(registryKey.location(), name));
    }

    static void register(ResourceKey<?> key, Object value) {
        ENTRIES.put(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) Objects.requireNonNull(ENTRIES.get(key), () -> "Registry Object not present: " + key.location());
    }

    public ResourceLocation getId() {
        return key.location();
    }

    public ResourceKey<T> getKey() {
        return key;
    }
}
