// Stand-in for the game's client world: only its presence matters to the mod.
package net.minecraft;

public class World {
}
