package jalrelia.autosell;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the mod as the loader does, once per test class (each runs in a JVM of its own), in a
 * temporary game directory. Each test starts outside a world, with no screen open, from the default
 * settings file.
 */
abstract class ModTest {
    @TempDir
    static Path gameDir;
    static final class_310 client = class_310.method_1551();

    @BeforeAll
    static void launch() throws Exception {
        FabricLoader.launch(gameDir);
    }

    @BeforeEach
    void startOutsideAWorldFromDefaultSettings() throws IOException {
        client.leave();
        client.method_1507(null);
        client.tick(1);
        settings("{}");
    }

    static void settings(String json) throws IOException {
        Path file = gameDir.resolve("config/autosell.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
        TobisensAutosell.loadConfig();
    }

    static JsonObject saved() throws IOException {
        return JsonParser.parseString(Files.readString(gameDir.resolve("config/autosell.json"))).getAsJsonObject();
    }

    static List<String> sent() {
        return client.method_1562().received;
    }
}
