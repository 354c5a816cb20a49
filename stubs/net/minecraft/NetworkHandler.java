// Stand-in for the game's network handler and the server behind it: prints and keeps each command it receives.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class NetworkHandler {
    public final List<String> received = new ArrayList<>();

    public void method_45730(String command) {
        received.add(command);
        System.out.println("[server] /" + command);
    }
}
