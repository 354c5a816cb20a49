// Stand-in for the mod loader: the game directory's config folder, and (host side) starting the
// entrypoints that the mod's fabric.mod.json names, main before client.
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

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("run");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /** Host side: sets the game directory and starts the mod; returns the entrypoints in the order started. */
    public static List<Object> launch(Path gameDir) throws Exception {
        INSTANCE.gameDir = gameDir;
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(
                FabricLoader.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        List<Object> started = new ArrayList<>();
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ModInitializer entrypoint = (ModInitializer) create(name.getAsString());
            entrypoint.onInitialize();
            started.add(entrypoint);
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ClientModInitializer entrypoint = (ClientModInitializer) create(name.getAsString());
            entrypoint.onInitializeClient();
            started.add(entrypoint);
        }
        return started;
    }

    private static Object create(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
