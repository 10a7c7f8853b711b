// Stand-in for Fabric Loader: reads fabric.mod.json from the class path, instantiates the entrypoints it
// names and gives the game directory (the working directory) and the config dir under it.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final JsonObject modJson;

    private FabricLoader() {
        try (Reader reader = new InputStreamReader(
                ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            modJson = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("no readable fabric.mod.json on the class path", e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return Path.of("").toAbsolutePath();
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    public List<String> getMixinConfigs() {
        List<String> configs = new ArrayList<>();
        modJson.getAsJsonArray("mixins").forEach(e -> configs.add(e.getAsString()));
        return configs;
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        // A key missing from entrypoints throws here, where Fabric Loader returns an empty list.
        for (JsonElement name : modJson.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            try {
                // Only plain class names via no-argument constructors; Fabric also takes object
                // entries and Class::member references.
                entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("entrypoint " + name + " failed", e);
            }
        }
        return entrypoints;
    }

    public <T> void invokeEntrypoints(String key, Class<T> type, Consumer<? super T> invoker) {
        getEntrypoints(key, type).forEach(invoker);
    }
}
