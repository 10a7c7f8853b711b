// Stand-in for Minecraft's redstone update orientation.
package net.minecraft.world.level.redstone;

public final class Orientation {
}
