/*
 * Boots the mod once and checks what its start registers and writes: eight blocks, each with a
 * block item of the same id, two menu types and a block entity type, two creative tabs, and three
 * default config files.
 */
package com.github.mitetra.crafttime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class ModStartTest {
    /**
     * The order matters: each creative tab is expected to list the block items in exactly this
     * order.
     */
    private static final List<String> BLOCKS = List.of("flint_crafting_table", "copper_crafting_table",
            "iron_crafting_table", "diamond_crafting_table", "netherite_crafting_table",
            "clay_furnace", "obsidian_furnace", "netherrack_furnace");

    @Test
    void startRegistersTheBlocksMenusAndTabsAndWritesTheDefaultConfigs() throws Exception {
        Game.boot();

        List<Item> items = BLOCKS.stream().map(name -> {
            Block block = BuiltInRegistries.BLOCK.getValue(CraftTime.id(name));
            assertNotNull(block, name);
            // The item registered under the block's id must be the block's own item.
            assertSame(Item.byBlock(block), BuiltInRegistries.ITEM.getValue(CraftTime.id(name)), name);
            return block.asItem();
        }).toList();
        assertSame(ModRegistries.TIERED_CRAFTING_MENU, BuiltInRegistries.MENU.getValue(CraftTime.id("tiered_crafting")));
        assertSame(ModRegistries.TIERED_FURNACE_MENU, BuiltInRegistries.MENU.getValue(CraftTime.id("tiered_furnace")));
        assertSame(ModRegistries.TIERED_FURNACE_ENTITY,
                BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(CraftTime.id("tiered_furnace")));
        // Every registered creative tab must show the same eight items, and there must be exactly
        // two tabs.
        int tabs = 0;
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            assertEquals(items, tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
            tabs++;
        }
        assertEquals(2, tabs);

        Path config = FabricLoader.getInstance().getConfigDir();
        // The config directory must lie under the working directory and inside target, so the
        // files Game.boot deletes and writes stay there.
        assertTrue(config.startsWith(Path.of("").toAbsolutePath()) && config.toString().contains("target"));
        // The defaults checked are a craft time of 200, a diamond tier of 3 and an ancient debris
        // cooking multiplier of 15, the multiplier FurnaceTest's debris case relies on.
        assertEquals(200, read(config.resolve("crafttime.json")).get("default_craft_time").getAsInt());
        assertEquals(3, read(config.resolve("crafttime_craft_tiers.json")).getAsJsonObject("item_tier")
                .getAsJsonObject("base_materials").get("minecraft:diamond").getAsInt());
        assertEquals(15, read(config.resolve("crafttime_furnace_tiers.json")).getAsJsonObject("furnace_tier")
                .getAsJsonObject("cooking_time_multipliers").get("minecraft:ancient_debris").getAsInt());
    }

    private static JsonObject read(Path file) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
