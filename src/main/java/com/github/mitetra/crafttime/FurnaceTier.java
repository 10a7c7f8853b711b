/*
 * Four furnace tiers, plus a mapping from a placed block to its tier level.
 */
package com.github.mitetra.crafttime;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Furnace tier enum
 */
public enum FurnaceTier {
    CLAY(0, "clay_furnace", "粘土熔炉"),
    VANILLA(1, "furnace", "熔炉"),
    OBSIDIAN(2, "obsidian_furnace", "黑曜石熔炉"),
    NETHERRACK(3, "netherrack_furnace", "地狱岩熔炉");

    private final int level;
    private final String name;
    private final String chineseName;

    FurnaceTier(int level, String name, String chineseName) {
        this.level = level;
        this.name = name;
        this.chineseName = chineseName;
    }

    public int getLevel() { return level; }
    public String getName() { return name; }
    public String getChineseName() { return chineseName; }

    /**
     * The furnace, blast furnace and smoker count as level 1, the mod's own furnaces are matched
     * by their full registry id, and any other block also defaults to level 1.
     */
    public static int getFurnaceLevel(Block block) {
        if (block == Blocks.FURNACE || block == Blocks.BLAST_FURNACE || block == Blocks.SMOKER) {
            return 1;
        }
        // Identifier.toString gives the namespace:path form that the checks below compare against.
        String id = BuiltInRegistries.BLOCK.getKey(block).toString();
        if (id.equals("crafttime:clay_furnace")) return 0;
        if (id.equals("crafttime:obsidian_furnace")) return 2;
        if (id.equals("crafttime:netherrack_furnace")) return 3;
        return 1; // 默认
    }
}
