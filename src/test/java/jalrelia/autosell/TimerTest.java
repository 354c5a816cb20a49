/*
 * Runs the client tick by tick in a world to check when the command goes out. It goes out once the
 * interval has passed, pauses while the player stands still, waits for a matching held item, and
 * runs once per join when set to. Nothing goes out while the command is blank or the mod is off,
 * and the countdown restarts after leaving. One test reads the countdown text drawn on the HUD.
 */
package jalrelia.autosell;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

class TimerTest extends ModTest {

    @Test
    void theCommandReachesTheServerWithoutItsSlashOnceTheIntervalHasRun() throws IOException {
        settings("{\"intervalSeconds\": 1, \"command\": \" /sell all \"}");
        client.join();
        // 1 second is 20 ticks, so nothing goes out after 19 ticks and the command arrives on the
        // 20th. The server gets it trimmed and without its slash, while the history keeps the
        // slash.
        client.tick(19);
        assertEquals(List.of(), sent());
        client.tick(1);
        assertEquals(List.of("sell all"), sent());
        assertEquals(List.of("/sell all"), TobisensAutosell.getCommandHistory());
    }

    @Test
    void aStillPlayerPausesTheCountdownAndMovingResumesIt() throws IOException {
        settings("{\"intervalSeconds\": 20, \"pauseWhenAfk\": true, \"afkTimeoutSeconds\": 10}");
        client.join();
        // These 400 ticks are 20 seconds standing still. Only the first 10 seconds count before
        // the AFK timeout, and then the countdown pauses. After one block of movement, the
        // remaining 200 ticks finish the interval.
        client.tick(400);
        assertEquals(List.of(), sent());
        client.field_1724.move();
        client.tick(200);
        assertEquals(List.of("sell all"), sent());
    }

    @Test
    void theCommandWaitsUntilTheHeldItemsNameContainsTheText() throws IOException {
        settings("{\"intervalSeconds\": 1, \"onlyWhenHoldingItem\": true, \"requiredItemText\": \"PICK\"}");
        client.join();
        // An empty hand and then a sword send nothing over 80 ticks. "PICK" matches "Diamond
        // Pickaxe" regardless of case, and the command goes out within 20 ticks of holding it.
        client.tick(40);
        client.field_1724.hold("Diamond Sword");
        client.tick(40);
        assertEquals(List.of(), sent());
        client.field_1724.hold("Diamond Pickaxe");
        client.tick(20);
        assertEquals(List.of("sell all"), sent());
    }

    @Test
    void aBlankItemTextPassesEvenAnEmptyHand() throws IOException {
        // A blank required text counts as no requirement, even with onlyWhenHoldingItem on and an
        // empty hand.
        settings("{\"intervalSeconds\": 1, \"onlyWhenHoldingItem\": true, \"requiredItemText\": \" \"}");
        client.join();
        client.tick(20);
        assertEquals(List.of("sell all"), sent());
    }

    @Test
    void runOnJoinSendsOncePerJoin() throws IOException {
        settings("{\"runOnJoin\": true, \"command\": \"/home\"}");
        client.join();
        client.tick(5);
        assertEquals(List.of("home"), sent());
        assertEquals(List.of("AutoCommand ran once on join: home"), client.field_1724.chat);
        client.leave();
        client.tick(1);
        client.join();
        client.tick(5);
        // join creates a new NetworkHandler, so this list belongs to the second connection. The
        // command went out exactly once again after rejoining.
        assertEquals(List.of("home"), sent());
    }

    @Test
    void theHudCountsDownOnlyWhileItAndTheModAreOn() {
        client.join();
        client.tick(300);
        // Default settings give a 60-second interval: after 300 ticks (15 s), 45.0 s are left. The
        // 27 characters at 6 pixels each are 162 wide, so centering on 320 of the 640-wide window
        // starts the text at 239. The y of 300 is 60 above the 360-high bottom.
        assertEquals(List.of("239,300 Next auto command in: 45.0s"), client.render().drawn);
        TobisensAutosell.showCountdownHud = false;
        assertEquals(List.of(), client.render().drawn);
        TobisensAutosell.showCountdownHud = true;
        TobisensAutosell.enabled = false;
        assertEquals(List.of(), client.render().drawn);
    }

    @Test
    void anEmptyCommandOrASwitchedOffModSendsNothing() throws IOException {
        settings("{\"intervalSeconds\": 1}");
        // Set after loading, so the blank command applies to the first 20 ticks. It must send
        // nothing and add nothing to the history.
        TobisensAutosell.command = " ";
        client.join();
        client.tick(20);
        TobisensAutosell.command = "sell all";
        // With the command restored, switching the mod off still keeps 40 more ticks from sending
        // anything.
        TobisensAutosell.enabled = false;
        client.tick(40);
        assertEquals(List.of(), sent());
        assertEquals(List.of(), TobisensAutosell.getCommandHistory());
    }

    @Test
    void leavingTheWorldRestartsTheCountdown() throws IOException {
        settings("{\"intervalSeconds\": 1}");
        client.join();
        client.tick(15);
        client.leave();
        client.tick(40);
        client.join();
        // The 15 ticks counted before leaving are lost, and the 40 ticks outside a world count for
        // nothing. After rejoining, the full 20 ticks must run again.
        client.tick(19);
        assertEquals(List.of(), sent());
        client.tick(1);
        assertEquals(List.of("sell all"), sent());
    }
}
