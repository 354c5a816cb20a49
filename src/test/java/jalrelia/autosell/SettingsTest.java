/*
 * Checks how TobisensAutosell reads its settings file and keeps its command history. Numbers are
 * clamped to their ranges, and a blank or null command keeps the current one. A file that fails to
 * parse changes nothing. The history ignores case and blank entries, puts the newest first, holds
 * ten at most, and loads in its saved order.
 */
package jalrelia.autosell;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

class SettingsTest extends ModTest {

    @Test
    void loadingClampsAndFillsInWhatItReads() throws IOException {
        // Set beforehand, so the test can see that the blank and null commands below keep it.
        TobisensAutosell.command = "/home";
        // Each number gets clamped: an interval of 0 becomes 1 second (20 ticks), an AFK timeout
        // of 3 becomes 10, and a delay of -5 becomes 0. A null item text becomes empty.
        settings("{\"intervalSeconds\": 0, \"afkTimeoutSeconds\": 3, \"randomDelayRangeSeconds\": -5,"
                + " \"command\": \"  \", \"requiredItemText\": null}");
        assertEquals(20, TobisensAutosell.intervalTicks);
        assertEquals(10, TobisensAutosell.afkTimeoutSeconds);
        assertEquals(0, TobisensAutosell.randomDelayRangeSeconds);
        assertEquals("/home", TobisensAutosell.command);
        assertEquals("", TobisensAutosell.requiredItemText);
        settings("{\"command\": null}");
        assertEquals("/home", TobisensAutosell.command);
    }

    @Test
    void anUnreadableFileLeavesTheSettings() throws IOException {
        settings("{\"command\": \"/home\", \"intervalSeconds\": 5}");
        // A string where a number belongs makes the whole load fail, so even the valid "/spawn" is
        // not taken.
        settings("{\"command\": \"/spawn\", \"intervalSeconds\": \"soon\"}");
        assertEquals("/home", TobisensAutosell.command);
        assertEquals(100, TobisensAutosell.intervalTicks);
    }

    @Test
    void theHistoryIgnoresCaseKeepsTheNewestFirstAndAtMostTen() {
        for (int i = 1; i <= 11; i++) TobisensAutosell.rememberCommand("cmd " + i);
        TobisensAutosell.rememberCommand(" ");
        // Trimmed and matched ignoring case, this replaces "cmd 5" and moves to the front. "cmd 1"
        // was already dropped when the eleventh was added, and the blank one was ignored.
        TobisensAutosell.rememberCommand(" CMD 5 ");
        assertEquals(List.of("CMD 5", "cmd 11", "cmd 10", "cmd 9", "cmd 8", "cmd 7", "cmd 6", "cmd 4", "cmd 3", "cmd 2"),
                TobisensAutosell.getCommandHistory());
    }

    @Test
    void theHistoryLoadsInTheOrderItWasSaved() throws IOException {
        TobisensAutosell.rememberCommand("a");
        TobisensAutosell.rememberCommand("b");
        TobisensAutosell.saveConfig();
        TobisensAutosell.loadConfig();
        assertEquals(List.of("b", "a"), TobisensAutosell.getCommandHistory());
        // Loading skips null, blank and the case duplicate "B", keeping the first of each in file
        // order.
        settings("{\"commandHistory\": [\"b\", null, \" \", \"a\", \"B\"]}");
        assertEquals(List.of("b", "a"), TobisensAutosell.getCommandHistory());
    }
}
