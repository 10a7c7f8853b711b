/*
 * Holds furnace tier rules as three static maps keyed by item id strings such as "minecraft:coal":
 * fuel tiers, input item tiers and cooking time multipliers. load reads them from a JSON file in
 * the given directory. When the file is missing or holds no tiers, load falls back to built-in
 * defaults and writes them out; save serializes whatever the maps currently hold. The lookups and
 * canBurn read the shared maps, so load is expected to run first; until then every lookup returns
 * its fallback value.
 */
package com.github.mitetra.crafttime;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class FurnaceTierConfig {
    /**
     * Pretty printing keeps the file readable for hand editing, and disabling HTML escaping writes
     * characters like '<' and '=' in the comment text literally instead of as unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    private static final String CONFIG_FILE = "crafttime_furnace_tiers.json";

    /**
     * Item id to fuel tier; ids not listed read as tier 0.
     */
    private static Map<String, Integer> fuelTiers = new HashMap<>();

    private static Map<String, Integer> itemTiers = new HashMap<>();

    private static Map<String, Integer> cookingTimeMultipliers = new HashMap<>();

    /**
     * Mirrors the JSON root, which has a single "furnace_tier" object.
     */
    private static class ConfigData {
        @SerializedName("furnace_tier")
        FurnaceTierData furnaceTier = new FurnaceTierData();
    }

    private static class FurnaceTierData {
        /**
         * Written by save as a note for people editing the file; load never reads it.
         */
        @SerializedName("_comment")
        String comment = "";

        @SerializedName("fuel_tiers")
        Map<String, Integer> fuelTiers = new HashMap<>();

        @SerializedName("item_tiers")
        Map<String, Integer> itemTiers = new HashMap<>();

        @SerializedName("cooking_time_multipliers")
        Map<String, Integer> cookingTimeMultipliers = new HashMap<>();
    }

    /**
     * Wood fuels are tier 0, coal 1, lava 2 and blaze rod 3. load only ever copies these maps, so
     * later changes to the live maps never reach the defaults.
     */
    private static final Map<String, Integer> DEFAULT_FUEL_TIERS = new HashMap<String, Integer>() {{
        put("minecraft:stick", 0);
        put("minecraft:charcoal", 0);
        put("minecraft:oak_planks", 0);
        put("minecraft:spruce_planks", 0);
        put("minecraft:birch_planks", 0);
        put("minecraft:jungle_planks", 0);
        put("minecraft:acacia_planks", 0);
        put("minecraft:dark_oak_planks", 0);
        put("minecraft:mangrove_planks", 0);
        put("minecraft:cherry_planks", 0);
        put("minecraft:bamboo_planks", 0);
        put("minecraft:crimson_planks", 0);
        put("minecraft:warped_planks", 0);
        
        put("minecraft:coal", 1);
        put("minecraft:coal_block", 1);
        
        put("minecraft:lava_bucket", 2);
        
        put("minecraft:blaze_rod", 3);
    }};

    /**
     * Plain ores and raw metals need tier 1, deepslate ores tier 2 and ancient debris tier 3.
     */
    private static final Map<String, Integer> DEFAULT_ITEM_TIERS = new HashMap<String, Integer>() {{
        put("minecraft:raw_copper", 1);
        put("minecraft:raw_iron", 1);
        put("minecraft:raw_gold", 1);
        put("minecraft:copper_ore", 1);
        put("minecraft:iron_ore", 1);
        put("minecraft:gold_ore", 1);
        put("minecraft:diamond_ore", 1);
        put("minecraft:emerald_ore", 1);
        put("minecraft:lapis_ore", 1);
        put("minecraft:redstone_ore", 1);
        put("minecraft:coal_ore", 1);
        put("minecraft:nether_gold_ore", 1);
        put("minecraft:nether_quartz_ore", 1);
        
        put("minecraft:deepslate_copper_ore", 2);
        put("minecraft:deepslate_iron_ore", 2);
        put("minecraft:deepslate_gold_ore", 2);
        put("minecraft:deepslate_diamond_ore", 2);
        put("minecraft:deepslate_emerald_ore", 2);
        put("minecraft:deepslate_lapis_ore", 2);
        put("minecraft:deepslate_redstone_ore", 2);
        put("minecraft:deepslate_coal_ore", 2);
        
        put("minecraft:ancient_debris", 3);
    }};

    /**
     * Only ancient debris is slowed by default; every other item falls back to 1.
     */
    private static final Map<String, Integer> DEFAULT_COOKING_TIME_MULTIPLIERS = new HashMap<String, Integer>() {{
        put("minecraft:ancient_debris", 15);
    }};

    public static void load(Path configDir) {
        Path configFile = configDir.resolve(CONFIG_FILE);

        try {
            if (Files.exists(configFile)) {
                ConfigData data;
                // The reader is closed even when parsing fails. That error then reaches the outer
                // catch, which uses the defaults without rewriting the file.
                try (Reader reader = Files.newBufferedReader(configFile)) {
                    data = GSON.fromJson(reader, ConfigData.class);
                }

                // If the file parses to null or lacks "furnace_tier", the maps keep whatever an
                // earlier load left in them. A missing inner key becomes an empty map on its own.
                if (data != null && data.furnaceTier != null) {
                    fuelTiers = data.furnaceTier.fuelTiers != null 
                        ? data.furnaceTier.fuelTiers 
                        : new HashMap<>();
                    itemTiers = data.furnaceTier.itemTiers != null 
                        ? data.furnaceTier.itemTiers 
                        : new HashMap<>();
                    cookingTimeMultipliers = data.furnaceTier.cookingTimeMultipliers != null
                        ? data.furnaceTier.cookingTimeMultipliers
                        : new HashMap<>();
                }

                // If both tier maps end up empty, all three defaults are restored and the file is
                // rewritten. This discards any multipliers the file held.
                if (fuelTiers.isEmpty() && itemTiers.isEmpty()) {
                    fuelTiers = new HashMap<>(DEFAULT_FUEL_TIERS);
                    itemTiers = new HashMap<>(DEFAULT_ITEM_TIERS);
                    cookingTimeMultipliers = new HashMap<>(DEFAULT_COOKING_TIME_MULTIPLIERS);
                    save(configDir);
                    System.out.println("[CraftTime] Furnace config was empty, regenerated defaults");
                }

                System.out.println("[CraftTime] Furnace config loaded: fuel=" + fuelTiers.size() + ", item=" + itemTiers.size());
            } else {
                fuelTiers = new HashMap<>(DEFAULT_FUEL_TIERS);
                itemTiers = new HashMap<>(DEFAULT_ITEM_TIERS);
                cookingTimeMultipliers = new HashMap<>(DEFAULT_COOKING_TIME_MULTIPLIERS);
                save(configDir);
                System.out.println("[CraftTime] Furnace config created: fuel=" + fuelTiers.size() + ", item=" + itemTiers.size());
            }
        } catch (IOException | JsonParseException e) {
            System.err.println("[CraftTime] Failed to load furnace config: " + e.getMessage());
            fuelTiers = new HashMap<>(DEFAULT_FUEL_TIERS);
            itemTiers = new HashMap<>(DEFAULT_ITEM_TIERS);
            cookingTimeMultipliers = new HashMap<>(DEFAULT_COOKING_TIME_MULTIPLIERS);
        }
    }

    public static void save(Path configDir) {
        Path configFile = configDir.resolve(CONFIG_FILE);

        try {
            ConfigData data = new ConfigData();
            // Human-readable summary of the tier rules, stored under "_comment".
            data.furnaceTier.comment = "熔炉等级配置:燃料等级>熔炉等级无法燃烧,燃料等级<物品等级无法燃烧。熔炉:0=粘土,1=原版,2=黑曜石,3=地狱岩";
            // The live maps themselves are serialized, so the file matches memory at the moment of
            // the call.
            data.furnaceTier.fuelTiers = fuelTiers;
            data.furnaceTier.itemTiers = itemTiers;
            data.furnaceTier.cookingTimeMultipliers = cookingTimeMultipliers;

            // The config directory must already exist. Otherwise the IOException is only logged
            // and no file is written.
            Writer writer = Files.newBufferedWriter(configFile);
            GSON.toJson(data, writer);
            writer.close();
        } catch (IOException e) {
            System.err.println("[CraftTime] Failed to save furnace config: " + e.getMessage());
        }
    }

    /**
     * Unlisted and null ids count as tier 0, the same as wood fuels.
     */
    public static int getFuelTier(Identifier itemId) {
        if (itemId == null) return 0;
        return fuelTiers.getOrDefault(itemId.toString(), 0);
    }

    public static int getFuelTier(net.minecraft.world.item.ItemStack stack) {
        if (stack == null || stack.isEmpty()) return 0;
        // Converts the stack's item to its registry id so it matches the id-string keys used in
        // the JSON.
        Identifier itemId = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem());
        return getFuelTier(itemId);
    }

    public static int getItemTier(Identifier itemId) {
        if (itemId == null) return 0;
        return itemTiers.getOrDefault(itemId.toString(), 0);
    }

    public static int getItemTier(net.minecraft.world.item.ItemStack stack) {
        if (stack == null || stack.isEmpty()) return 0;
        Identifier itemId = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem());
        return getItemTier(itemId);
    }

    /**
     * Fuel must be no higher than the furnace level and at least the item's tier. With defaults,
     * coal (1) in a level 1 furnace with raw iron (1) passes because 1<=1 and 1>=1. A stick (0)
     * fails for raw iron because 0<1, and a lava bucket (2) fails in a level 1 furnace because
     * 2>1.
     */
    public static boolean canBurn(int fuelTier, int furnaceLevel, int itemTier) {
        return fuelTier <= furnaceLevel && fuelTier >= itemTier;
    }

    /**
     * An empty stack or unlisted item returns 1, leaving the time unchanged. With defaults,
     * ancient debris returns 15.
     */
    public static int getCookingTimeMultiplier(net.minecraft.world.item.ItemStack stack) {
        if (stack == null || stack.isEmpty()) return 1;
        Identifier id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem());
        return cookingTimeMultipliers.getOrDefault(id.toString(), 1);
    }
}
