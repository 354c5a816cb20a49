/*
 * Checks startup with a settings file already in the game directory's config folder.
 * FabricLoader.launch must start the main entrypoint, then the client one, and the client settings
 * must take the file's values.
 */
package jalrelia.autosell;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {

    @Test
    void bothEntrypointsStartAndReadTheSettingsFile(@TempDir Path gameDir) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/autosell.json"), "{\"command\": \"/home\", \"intervalSeconds\": 5}");

        List<Object> started = FabricLoader.launch(gameDir);

        // launch starts every main entrypoint before any client one, so AutosellMod has to come
        // first. The exact two-item list also shows that fabric.mod.json names just these two.
        assertEquals(List.of(AutosellMod.class, TobisensAutosell.class), started.stream().map(Object::getClass).toList());
        assertEquals("/home", TobisensAutosell.command);
        // 5 seconds at 20 ticks a second gives 100 ticks.
        assertEquals(100, TobisensAutosell.intervalTicks);
    }
}
