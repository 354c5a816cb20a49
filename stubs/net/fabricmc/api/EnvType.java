// Stand-in for the mod loader's side of the game: client or dedicated server.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
