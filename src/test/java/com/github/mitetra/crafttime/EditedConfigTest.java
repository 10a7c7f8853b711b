/*
 * Boots with config files a user wrote beforehand: a craft-time file giving iron_nugget 40, a
 * craft tier file putting iron_ingot at tier 0, and a furnace tier file whose tables are empty.
 * The tests check that the craft-time file is left exactly as written and that its time and the
 * edited tier are what a flint table crafts by. They also check that the empty furnace tables are
 * replaced by the defaults.
 */
package com.github.mitetra.crafttime;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapelessRecipe;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A game whose config files a user wrote before it started. */
class EditedConfigTest {
    /**
     * Compared character for character with the file after start, so any rewrite of this file
     * fails the first test.
     */
    static final String CRAFT_TIMES = "{\"recipes\": {\"minecraft:iron_nugget\": 40}}";
    static MinecraftServer server;
    static Item ironIngot, ironNugget;

    @BeforeAll
    static void start() throws Exception {
        server = Game.boot(Map.of(
                "crafttime.json", CRAFT_TIMES,
                "crafttime_craft_tiers.json", "{\"item_tier\": {\"base_materials\": {\"minecraft:iron_ingot\": 0}}}",
                "crafttime_furnace_tiers.json", "{\"furnace_tier\": {\"fuel_tiers\": {}, \"item_tiers\": {}}}"));
        ironIngot = Items.registerItem("iron_ingot");
        ironNugget = Items.registerItem("iron_nugget");
        server.getRecipeManager().add("iron_nugget", new ShapelessRecipe(new ItemStackTemplate(ironNugget, 9), List.of(Ingredient.of(ironIngot))));
        server.start();
    }

    @Test
    void keptCraftTimesAndAnEditedTierAreWhatAFlintTableCraftsBy() throws Exception {
        assertEquals(CRAFT_TIMES, Files.readString(FabricLoader.getInstance().getConfigDir().resolve("crafttime.json")));
        ServerPlayer player = Game.use(server, ModRegistries.FLINT_CRAFTING_TABLE, new BlockPos(0, 64, 0));
        Game.put(player.containerMenu, player, 1, new ItemStack(ironIngot));
        player.containerMenu.clicked(0, 0, ContainerInput.PICKUP, player);
        // The int arguments widen to the delta overload, so anything from 39 to 41 ticks passes;
        // with iron_ingot at tier 0 the flint table crafts the nugget, in about the 40 written for
        // it.
        assertEquals(40, Game.ticksUntil(server, () -> player.getInventory().countItem(ironNugget) == 9, 400), 1);
    }

    @Test
    void tierFileWithEmptyTablesIsRewrittenWithTheDefaults() throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("crafttime_furnace_tiers.json");
        // Coal's fuel tier of 1 is present although the written fuel_tiers object was empty.
        assertEquals(1, JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonObject("furnace_tier")
                .getAsJsonObject("fuel_tiers").get("minecraft:coal").getAsInt());
    }
}
