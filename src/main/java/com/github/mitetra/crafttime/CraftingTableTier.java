/*
 * Five crafting table tiers ordered by level 0 to 4, each giving a crafting speed bonus and
 * deciding whether a recipe may be crafted by comparing tier numbers from CraftTimeTierConfig with
 * its level.
 */
package com.github.mitetra.crafttime;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;

/**
 * 合成工作台等级枚举
 */
public enum CraftingTableTier {
    FLINT(0, "flint", "燧石工作台"),
    COPPER(1, "copper", "铜工作台"),
    IRON(2, "iron", "铁工作台"),
    DIAMOND(3, "diamond", "钻石工作台"),
    NETHERITE(4, "netherite", "下界合金工作台");

    private final int level;
    private final String name;
    private final String chineseName;

    CraftingTableTier(int level, String name, String chineseName) {
        this.level = level;
        this.name = name;
        this.chineseName = chineseName;
    }

    public int getLevel() { return level; }
    public String getName() { return name; }
    public String getChineseName() { return chineseName; }

    /**
     * The bonus grows by 1.5 per level, so IRON at level 2 gives 3.0, and level 4 or above returns
     * a flat 6.0.
     */
    public float getSpeedBonus() {
        if (level >= 4) return 6.0f;
        return level * 1.5f;
    }

    /**
     * An unknown level such as -1 or 9 falls back to FLINT instead of failing.
     */
    public static CraftingTableTier fromLevel(int level) {
        for (var tier : values()) {
            if (tier.level == level) return tier;
        }
        return FLINT;
    }

    /**
     * 检查当前工作台是否可以使用指定配方。
     * 规则:
     * - 结果为特殊物品时,仅要求其等级 <= 工作台等级 (忽略材料等级)
     * - 否则所有基础材料等级 <= 工作台等级
     */
    public boolean canCraftWith(CraftingContainer craftSlots, Identifier recipeId, ItemStack result) {
        // 检查结果:如果是特殊物品,不需要检查材料等级
        if (result != null && !result.isEmpty() && CraftTimeTierConfig.isSpecialItem(result)) {
            // A special result is judged by its own tier alone, so it can be crafted here even
            // from ingredients of a higher tier.
            int resultTier = CraftTimeTierConfig.getSpecialItemTier(
                BuiltInRegistries.ITEM.getKey(result.getItem()));
            return resultTier <= this.level;
        }

        // 检查材料:所有基础材料等级必须 <= 工作台等级
        for (int i = 0; i < craftSlots.getContainerSize(); i++) {
            ItemStack stack = craftSlots.getItem(i);
            // Items that are not configured as base materials never block, and an empty grid
            // passes the loop and returns true.
            if (!stack.isEmpty() && CraftTimeTierConfig.isBaseMaterial(stack)) {
                int matTier = CraftTimeTierConfig.getBaseMaterialTier(
                    BuiltInRegistries.ITEM.getKey(stack.getItem()));
                // The first ingredient above this table's level rejects the recipe, for example a
                // tier 3 material on an IRON table.
                if (matTier > this.level) return false;
            }
        }

        return true;
    }
}
