/*
 * Boots a game with items and three recipes, starts the server, and checks both the craft times
 * written to config/crafttime.json and what CraftTimeConfig.getCraftTime returns. Items with no
 * recipe, such as netherite_ingot, still get a time, so times come from item names as well as from
 * recipes.
 */
package com.github.mitetra.crafttime;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapelessRecipe;

import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void serverStartMakesSortedCraftTimesFromItemNamesAndRecipesWithTheCheapestIngredientItem() throws Exception {
        MinecraftServer server = Game.boot();
        Item netherite = Items.registerItem("netherite_ingot");
        Item diamond = Items.registerItem("diamond");
        Item iron = Items.registerItem("iron_ingot");
        Item copper = Items.registerItem("copper_ingot");
        Item cobblestone = Items.registerItem("cobblestone");
        Item planks = Items.registerItem("oak_planks");
        Item stick = Items.registerItem("stick");
        Item pickaxe = Items.registerItem("diamond_pickaxe");
        Item gold = Items.registerItem("gold_ingot");
        Item bell = Items.registerItem("bell");
        server.getRecipeManager().add("stick", new ShapelessRecipe(new ItemStackTemplate(stick, 4), List.of(Ingredient.of(planks))));
        server.getRecipeManager().add("diamond_pickaxe", new ShapelessRecipe(new ItemStackTemplate(pickaxe, 1), List.of(
                Ingredient.of(diamond), Ingredient.of(diamond), Ingredient.of(diamond), Ingredient.of(stick), Ingredient.of(stick))));
        // The bell's first ingredient accepts gold (300) or copper (250). The expected bell time
        // of 260 sits 10 above copper's 250, just as stick's 210 sits 10 above the 200 of planks.
        server.getRecipeManager().add("bell", new ShapelessRecipe(new ItemStackTemplate(bell, 1),
                List.of(Ingredient.of(gold, copper), Ingredient.of(cobblestone))));
        server.start();

        // Gson keeps an object's keys in the order they were parsed, so comparing toString also
        // checks that the file lists its keys sorted.
        assertEquals("{\"minecraft:bell\":260,\"minecraft:cobblestone\":220,\"minecraft:copper_ingot\":250,"
                + "\"minecraft:diamond\":400,\"minecraft:diamond_pickaxe\":800,\"minecraft:gold_ingot\":300,"
                + "\"minecraft:iron_ingot\":300,\"minecraft:netherite_ingot\":500,\"minecraft:oak_planks\":200,"
                + "\"minecraft:stick\":210}",
                JsonParser.parseString(Files.readString(Path.of("config", "crafttime.json"))).getAsJsonObject()
                        .get("recipes").toString());
        // getCraftTime agrees with the file: the pickaxe's time comes from its recipe, while
        // netherite and iron have no recipe here.
        assertEquals(800, CraftTimeConfig.getCraftTime(new ItemStack(pickaxe)));
        assertEquals(500, CraftTimeConfig.getCraftTime(new ItemStack(netherite)));
        assertEquals(300, CraftTimeConfig.getCraftTime(new ItemStack(iron)));
    }
}
