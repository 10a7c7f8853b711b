// Stand-in for Minecraft's map colours.
package net.minecraft.world.level.material;

/**
 * Holds no colour value here, unlike Minecraft's.
 */
public final class MapColor {
    public static final MapColor STONE = new MapColor();
    public static final MapColor TERRACOTTA_ORANGE = new MapColor();
    public static final MapColor METAL = new MapColor();
    public static final MapColor DIAMOND = new MapColor();
    public static final MapColor COLOR_BLACK = new MapColor();
    public static final MapColor TERRACOTTA_RED = new MapColor();
    public static final MapColor NETHER = new MapColor();
}
