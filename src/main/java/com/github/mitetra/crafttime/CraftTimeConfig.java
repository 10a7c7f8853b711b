/*
 * Keeps a per-item crafting time table in static fields and stores it as pretty-printed JSON at
 * config/crafttime.json. load reads the file into those fields, or writes the current defaults
 * when the file is absent. generateDefaultRecipes fills an empty table once, from the item
 * registry and the crafting recipes, then sorts it and saves it. getCraftTime looks items up by
 * the string form of their identifier and falls back to defaultCraftTime. Generation runs only
 * while the table is empty, so load must run first or a saved table is overwritten by the
 * generated one.
 */
package com.github.mitetra.crafttime;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

/**
 * CraftTime Config - 每个物品合成速度配置文件
 */
public class CraftTimeConfig {
    /**
     * The path is relative, so it resolves against the process working directory.
     */
    private static final Path CONFIG_PATH = Paths.get("config", "crafttime.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static int defaultCraftTime = CraftTime.DEFAULT_CRAFT_TIME;
    private static int materialMultiplier = 10;
    private static boolean useMaterialCount = true;
    private static double recipeTimeRatio = 0.5; // 材料基础时间总和的比例
    private static Map<String, Integer> recipeTimes = new LinkedHashMap<>(); // 按结果物品 ID 键入
    /**
     * Makes generateDefaultRecipes run at most once per process, even when the first call skips
     * generation.
     */
    private static boolean generated = false;

    public static void load() {
        try {
            if (!Files.exists(CONFIG_PATH)) {
                CraftTime.LOGGER.info("CraftTime config not found, creating default config.");
                save();
                return;
            }

            String content = Files.readString(CONFIG_PATH, StandardCharsets.UTF_8);
            // Missing JSON keys leave the boxed ConfigData fields null, and the branches below
            // replace them with built-in defaults; if fromJson returns null, as it does for empty
            // content, every field keeps its current value.
            ConfigData data = GSON.fromJson(content, ConfigData.class);

            if (data != null) {
                defaultCraftTime = data.default_craft_time != null ? data.default_craft_time : CraftTime.DEFAULT_CRAFT_TIME;
                materialMultiplier = data.material_multiplier != null ? data.material_multiplier : 10;
                useMaterialCount = data.use_material_count != null ? data.use_material_count : true;
                recipeTimeRatio = data.recipe_time_ratio != null ? data.recipe_time_ratio : 0.5;
                if (data.recipes != null) {
                    // The parsed map replaces the table outright; with no recipes key the
                    // existing, initially empty, table stays and generation can still fill it.
                    recipeTimes = data.recipes;
                }
            }

            CraftTime.LOGGER.info("CraftTime config loaded: default={}, ratio={}, recipes={}",
                    defaultCraftTime, recipeTimeRatio, recipeTimes.size());
        } catch (Exception e) {
            // Reading and parsing happen before any assignment, so a failure leaves every field as
            // it was and does not rewrite the file.
            CraftTime.LOGGER.error("Failed to load CraftTime config, using defaults.", e);
        }
    }

    public static void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());

            ConfigData data = new ConfigData();
            data.default_craft_time = defaultCraftTime;
            data.material_multiplier = materialMultiplier;
            data.use_material_count = useMaterialCount;
            data.recipe_time_ratio = recipeTimeRatio;
            // The live map is handed to Gson rather than a copy.
            data.recipes = recipeTimes;

            String json = GSON.toJson(data);
            Files.writeString(CONFIG_PATH, json, StandardCharsets.UTF_8);
            CraftTime.LOGGER.info("CraftTime config saved to {}", CONFIG_PATH);
        } catch (Exception e) {
            CraftTime.LOGGER.error("Failed to save CraftTime config.", e);
        }
    }

    /**
     * 遍历游戏物品和配方,为每个物品设置合成时间并保存配置。
     * 仅在 SERVER_STARTED 事件内调用 — recipeManager/BuiltInRegistries 确保
     * 已填入且返回真实数据,而非空占位符。
     */
    public static void generateDefaultRecipes(RecipeManager recipeManager) {
        if (generated) return;
        generated = true;

        // A table loaded from the file is never regenerated or merged with newly registered items;
        // regeneration needs the file's recipes to be empty.
        if (!recipeTimes.isEmpty()) {
            CraftTime.LOGGER.info("CraftTime config already has {} recipes, skipping generation.", recipeTimes.size());
            return;
        }

        // 第一步: 为所有基础物品类型设置默认值
        // 仅扫描 minecraft:* 命名空间的物品
        int itemCount = 0;
        for (var item : BuiltInRegistries.ITEM) {
            var itemId = BuiltInRegistries.ITEM.getKey(item);
            if (itemId == null) continue;
            String itemIdStr = itemId.toString();
            // This namespace filter applies only to this first pass; the recipe pass below can add
            // result items from any namespace.
            if (!itemId.getNamespace().equals("minecraft")) continue;

            // Example: "minecraft:iron_sword" contains "iron", so it starts at 300.
            int baseTime = getBaseCraftTime(itemIdStr);
            recipeTimes.put(itemIdStr, baseTime);
            itemCount++;
        }

        // 第二步: 遍历合成配方,用基于材料计算的时间提高结果物品的合成时间
        int recipeCount = 0;
        try {
            for (var holder : recipeManager.getRecipes()) {
                Recipe<?> recipe = holder.value();
                if (!(recipe instanceof CraftingRecipe craftingRecipe)) continue;

                ItemStack result = getRecipeResult(craftingRecipe);
                if (result == null || result.isEmpty()) continue;

                var itemId = BuiltInRegistries.ITEM.getKey(result.getItem());
                if (itemId == null) continue;
                String itemIdStr = itemId.toString();

                // 跳过无材料或无法读取材料的配方
                int calculatedTime = calculateRecipeCraftTime(craftingRecipe);
                if (calculatedTime <= 0) continue;

                int currentTime = recipeTimes.getOrDefault(itemIdStr, 0);
                // Times only go up, and when several recipes share a result the highest wins.
                // Example: a result seeded at 300 whose recipe calculates 250 stays at 300.
                if (calculatedTime > currentTime) {
                    recipeTimes.put(itemIdStr, calculatedTime);
                }
                // Counts every recipe with a positive calculated time, whether or not it raised
                // the stored value.
                recipeCount++;
            }
        } catch (Exception e) {
            // A failure partway keeps the entries already written, and the sort and save below
            // still run.
            CraftTime.LOGGER.warn("CraftTime recipe iteration failed.", e);
        }

        // 保存为排序的 LinkedHashMap
        Map<String, Integer> sorted = new LinkedHashMap<>();
        // Keys sort lexicographically on the full "namespace:path" string, so the saved JSON
        // groups items by namespace and then by path.
        List<String> keys = new ArrayList<>(recipeTimes.keySet());
        Collections.sort(keys);
        for (String key : keys) {
            sorted.put(key, recipeTimes.get(key));
        }
        recipeTimes = sorted;

        save();
        CraftTime.LOGGER.info("CraftTime generated config: {} items, {} recipes processed.", itemCount, recipeCount);
    }

    /**
     * 从配方材料计算合成时间。
     * 每个材料贡献其最便宜变体的基础时间;结果为总和乘以比例,
     * 且不低于单个最大基础时间 + 10。
     */
    private static int calculateRecipeCraftTime(CraftingRecipe recipe) {
        List<Ingredient> ingredients;
        try {
            // An exception here returns 0, which makes the caller skip the recipe.
            ingredients = recipe.placementInfo().ingredients();
        } catch (Exception e) {
            return 0;
        }

        int totalBaseTime = 0;
        int maxSingleBaseTime = 0;
        int materialCount = 0;

        for (var ingredient : ingredients) {
            if (ingredient == null || ingredient.isEmpty()) continue;
            materialCount++;

            // The sentinel survives only if no matched item resolves to a registry key, and then
            // defaultCraftTime is used instead.
            int minBaseTime = Integer.MAX_VALUE;

            // 遍历材料匹配的物品 — 使用成本最低的那个贡献其基础时间
            for (var itemHolder : ingredient.items().toList()) {
                Item item = itemHolder.value();
                var itemId = BuiltInRegistries.ITEM.getKey(item);
                if (itemId == null) continue;

                int baseTime = getBaseCraftTime(itemId.toString());
                if (baseTime < minBaseTime) {
                    minBaseTime = baseTime;
                }
            }

            if (minBaseTime == Integer.MAX_VALUE) {
                minBaseTime = defaultCraftTime;
            }

            totalBaseTime += minBaseTime;
            if (minBaseTime > maxSingleBaseTime) {
                maxSingleBaseTime = minBaseTime;
            }
        }

        if (materialCount == 0) return 0;

        // The cast truncates toward zero. Example: three iron ingots give 900 × 0.5 = 450, above
        // 300 + 10, so 450; a single iron ingot gives 150, so the floor of 310 is used.
        int calculatedTime = (int)(totalBaseTime * recipeTimeRatio);
        return Math.max(calculatedTime, maxSingleBaseTime + 10);
    }

    /**
     * 获取基于材质质量的物品基础合成时间。
     */
    private static int getBaseCraftTime(String itemIdStr) {
        // Checks run in order and match substrings, so the first hit decides: an id containing
        // both "iron" and "stone" gets 300, and "minecraft:redstone" gets 220 through "stone".
        String id = itemIdStr.toLowerCase();

        if (id.contains("netherite")) return 500;
        if (id.contains("diamond")) return 400;
        if (id.contains("iron") || id.contains("gold")) return 300;
        if (id.contains("copper")) return 250;
        if (id.contains("stone") || id.contains("cobblestone") ||
            id.contains("andesite") || id.contains("granite") ||
            id.contains("diorite") || id.contains("deepslate") ||
            id.contains("tuff") || id.contains("calcite") ||
            id.contains("dripstone")) return 220;

        return defaultCraftTime;
    }

    /**
     * 通过反射读取配方的 result 字段获取结果 ItemStack,
     * 失败时以空输入组装配方。
     */
    private static ItemStack getRecipeResult(CraftingRecipe recipe) {
        // 使用 result 字段的反射
        try {
            // getDeclaredField searches only the concrete class, so a field declared on a
            // superclass, a field with another name, or a value that is not an ItemStackTemplate
            // falls through to assemble.
            Field resultField = recipe.getClass().getDeclaredField("result");
            resultField.setAccessible(true);
            Object resultObj = resultField.get(recipe);
            if (resultObj instanceof ItemStackTemplate template) {
                return template.create();
            }
        } catch (Exception ignored) {}
        try {
            // Exceptions from assembling with an empty grid are swallowed; the method then returns
            // null and the caller skips the recipe.
            return recipe.assemble(CraftingInput.EMPTY);
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * 获取指定物品 ID 的合成时间。
     * 如果未找到,返回 defaultCraftTime。
     */
    public static int getCraftTime(Identifier itemId) {
        if (itemId == null) return defaultCraftTime;
        String key = itemId.toString();
        // Any identifier is looked up, not only minecraft ones, so entries the recipe pass added
        // for other namespaces are found here.
        return recipeTimes.getOrDefault(key, defaultCraftTime);
    }

    /**
     * 获取指定结果物品堆的合成时间。
     * 在内部提取 Identifier 并调用 {@link #getCraftTime(Identifier)}。
     */
    public static int getCraftTime(ItemStack result) {
        if (result == null || result.isEmpty()) return defaultCraftTime;
        // The getKey result goes straight to the Identifier overload, which turns null into
        // defaultCraftTime.
        var itemId = BuiltInRegistries.ITEM.getKey(result.getItem());
        return getCraftTime(itemId);
    }

    public static int getDefaultCraftTime() { return defaultCraftTime; }

    /**
     * Field names are the JSON keys as written; boxed types let load tell a missing key (null)
     * from an explicit value.
     */
    private static class ConfigData {
        Integer default_craft_time;
        Integer material_multiplier;
        Boolean use_material_count;
        Double recipe_time_ratio;
        Map<String, Integer> recipes;
    }
}
