/*
 * Holds two item-tier tables, base materials and special items, and stores them in
 * crafttime_craft_tiers.json inside a given directory. load installs the file's tables, or
 * built-in presets when the file is missing, both tables are empty, or reading fails. It writes
 * the presets back to disk in the first two cases but not after a failure. Queries and getters
 * read the static maps directly, so they see whatever load last installed; before any load they
 * see empty maps. The getters return the live maps, so changes made through them change shared
 * state.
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

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * 合成等级配置
 *
 * 两个独立的表:
 * - 基础材料 (base_materials): 作为合成材料时的等级要求
 * - 特殊物品 (special_items): 作为合成结果时可越级,忽略材料等级
 *
 * 等级: 0=燧石,1=铜,2=铁,3=钻石,4=下界合金
 */
public class CraftTimeTierConfig {
    /**
     * With HTML escaping disabled, characters such as '=' in the _comment text are written
     * literally instead of as Unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final String CONFIG_FILE = "crafttime_craft_tiers.json";

    private static int defaultTier = 0;
    private static Map<String, Integer> baseMaterials = new HashMap<>();
    private static Map<String, Integer> specialItems = new HashMap<>();

    /**
     * Gson builds these with their no-arg constructors, so the initializers apply: a missing
     * item_tier or default_tier keeps its preset value, while an explicit JSON null still sets the
     * field to null.
     */
    private static class ConfigData {
        @SerializedName("item_tier")
        ItemTierData itemTier = new ItemTierData();
    }

    private static class ItemTierData {
        @SerializedName("_comment")
        String comment = "";
        @SerializedName("default_tier")
        int defaultTier = 0;
        @SerializedName("base_materials")
        Map<String, Integer> baseMaterials = new HashMap<>();
        @SerializedName("special_items")
        Map<String, Integer> specialItems = new HashMap<>();
    }

    // 预设基础材料
    private static final Map<String, Integer> DEFAULT_BASE_MATERIALS = Map.of(
        "minecraft:copper_ingot", 1,
        "minecraft:iron_ingot", 2,
        "minecraft:gold_ingot", 2,
        "minecraft:diamond", 3,
        "minecraft:netherite_ingot", 4
    );

    // 预设特殊物品
    private static final Map<String, Integer> DEFAULT_SPECIAL_ITEMS = Map.of(
        "minecraft:golden_apple", 0,
        "minecraft:enchanting_table", 2,
        "crafttime:copper_crafting_table", 0,
        "crafttime:iron_crafting_table", 1,
        "crafttime:diamond_crafting_table", 2,
        "crafttime:netherite_crafting_table", 3
    );

    public static void load(Path configDir) {
        Path configFile = configDir.resolve(CONFIG_FILE);

        try {
            if (Files.exists(configFile)) {
                ConfigData data;
                // Files.newBufferedReader decodes as UTF-8.
                try (Reader reader = Files.newBufferedReader(configFile)) {
                    data = GSON.fromJson(reader, ConfigData.class);
                }

                // When item_tier is null, defaultTier and both maps keep their previous values.
                if (data != null && data.itemTier != null) {
                    defaultTier = data.itemTier.defaultTier;
                    baseMaterials = data.itemTier.baseMaterials != null ?
                        data.itemTier.baseMaterials : new HashMap<>();
                    specialItems = data.itemTier.specialItems != null ?
                        data.itemTier.specialItems : new HashMap<>();
                }

                // Both tables empty is treated as an old format, so a file emptied on purpose is
                // overwritten with presets; if only one table is empty it stays empty.
                if (baseMaterials.isEmpty() && specialItems.isEmpty()) {
                    defaultTier = 0;
                    // The presets are copied into HashMaps because Map.of is immutable and the
                    // maps are handed out through the getters.
                    baseMaterials = new HashMap<>(DEFAULT_BASE_MATERIALS);
                    specialItems = new HashMap<>(DEFAULT_SPECIAL_ITEMS);
                    save(configDir);
                    System.out.println("[CraftTime] Tier config was old/empty format, regenerated");
                }

                System.out.println("[CraftTime] Tier config loaded: base=" + baseMaterials.size() + ", special=" + specialItems.size());
            } else {
                defaultTier = 0;
                baseMaterials = new HashMap<>(DEFAULT_BASE_MATERIALS);
                specialItems = new HashMap<>(DEFAULT_SPECIAL_ITEMS);
                save(configDir);
                System.out.println("[CraftTime] Tier config created: base=" + baseMaterials.size() + ", special=" + specialItems.size());
            }
        } catch (IOException | JsonParseException e) {
            // The presets are installed only in memory; the unreadable file stays on disk and is
            // read again on the next load.
            System.err.println("[CraftTime] Failed to load tier config: " + e.getMessage());
            defaultTier = 0;
            baseMaterials = new HashMap<>(DEFAULT_BASE_MATERIALS);
            specialItems = new HashMap<>(DEFAULT_SPECIAL_ITEMS);
        }
    }

    public static void save(Path configDir) {
        Path configFile = configDir.resolve(CONFIG_FILE);

        try {
            ConfigData data = new ConfigData();
            // The comment text is rewritten on every save, whatever the file held before.
            data.itemTier.comment = "基础材料:作为合成材料时的等级要求; 特殊物品:作为合成结果时可越级,忽略材料等级。0=燧石,1=铜,2=铁,3=钻石,4=下界合金";
            data.itemTier.defaultTier = defaultTier;
            data.itemTier.baseMaterials = baseMaterials;
            data.itemTier.specialItems = specialItems;

            // The directory is not created here, so a missing configDir makes this throw an
            // IOException, which is logged.
            Writer writer = Files.newBufferedWriter(configFile);
            GSON.toJson(data, writer);
            writer.close();
        } catch (IOException e) {
            System.err.println("[CraftTime] Failed to save tier config: " + e.getMessage());
        }
    }

    // ==================== 基础材料查询 ====================

    public static boolean isBaseMaterial(Identifier itemId) {
        return itemId != null && baseMaterials.containsKey(itemId.toString());
    }

    public static boolean isBaseMaterial(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        return isBaseMaterial(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    public static int getBaseMaterialTier(Identifier itemId) {
        if (itemId == null) return 0;
        // Items absent from base_materials report tier 0; defaultTier is not consulted.
        return baseMaterials.getOrDefault(itemId.toString(), 0);
    }

    // ==================== 特殊物品查询 ====================

    public static boolean isSpecialItem(Identifier itemId) {
        return itemId != null && specialItems.containsKey(itemId.toString());
    }

    public static boolean isSpecialItem(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        return isSpecialItem(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    public static int getSpecialItemTier(Identifier itemId) {
        if (itemId == null) return -1;
        // -1 marks an item that is not listed, which keeps it distinct from a listed tier of 0
        // such as golden_apple.
        return specialItems.getOrDefault(itemId.toString(), -1);
    }

    // ==================== 工具方法 ====================

    public static int getDefaultTier() { return defaultTier; }

    /**
     * Returns the live map, so callers see later loads only if they fetch it again.
     */
    public static Map<String, Integer> getBaseMaterials() { return baseMaterials; }

    public static Map<String, Integer> getSpecialItems() { return specialItems; }
}
