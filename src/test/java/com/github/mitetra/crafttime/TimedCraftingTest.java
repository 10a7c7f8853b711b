/*
 * Checks timed crafting on the server side. Clicking the result of a tiered table or of the
 * inventory grid starts a craft that finishes after the item's craft time, scaled by the table's
 * speed. Each craft puts its result into the inventory, and crafting repeats while the inputs
 * last. start registers the items and four shapeless recipes, including a cake whose milk bucket
 * leaves a bucket behind. openTable places each table ten blocks further along x and opens it for
 * a new player, and clickResult is the click on result slot 0 that starts a craft.
 */
package com.github.mitetra.crafttime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.mitetra.crafttime.menu.TieredCraftingMenu;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TimedCraftingTest {
    static MinecraftServer server;
    static Item planks, stick, ironIngot, ironNugget, goldIngot, apple, goldenApple, bucket, milkBucket, sugar, cake;
    static int x;

    @BeforeAll
    static void start() throws Exception {
        server = Game.boot();
        planks = Items.registerItem("oak_planks");
        stick = Items.registerItem("stick");
        ironIngot = Items.registerItem("iron_ingot");
        ironNugget = Items.registerItem("iron_nugget");
        goldIngot = Items.registerItem("gold_ingot");
        apple = Items.registerItem("apple");
        goldenApple = Items.registerItem("golden_apple");
        bucket = Items.registerItem("bucket");
        milkBucket = Items.registerItem("milk_bucket", new Item.Properties().craftRemainder(bucket));
        sugar = Items.registerItem("sugar");
        cake = Items.registerItem("cake");
        // craft times made at start: stick 210, iron nugget 310, golden apple 310
        server.getRecipeManager().add("stick", new ShapelessRecipe(new ItemStackTemplate(stick, 4), List.of(Ingredient.of(planks))));
        server.getRecipeManager().add("iron_nugget", new ShapelessRecipe(new ItemStackTemplate(ironNugget, 9), List.of(Ingredient.of(ironIngot))));
        server.getRecipeManager().add("golden_apple", new ShapelessRecipe(new ItemStackTemplate(goldenApple, 1),
                List.of(Ingredient.of(goldIngot), Ingredient.of(apple))));
        server.getRecipeManager().add("cake", new ShapelessRecipe(new ItemStackTemplate(cake, 1), List.of(Ingredient.of(milkBucket), Ingredient.of(sugar))));
        server.start();
    }

    /** A player at a newly placed table of that block, with its menu open. */
    static ServerPlayer openTable(Block table) {
        return Game.use(server, table, new BlockPos(x += 10, 64, 0));
    }

    static void clickResult(AbstractContainerMenu menu, ServerPlayer player) {
        // A plain pickup on slot 0; on a timed grid it starts progress rather than handing the
        // result to the cursor.
        menu.clicked(0, 0, ContainerInput.PICKUP, player);
    }

    @Test
    void tieredTableCraftsOnTimeIntoTheInventoryWhileInputsLast() {
        ServerPlayer player = openTable(ModRegistries.IRON_CRAFTING_TABLE);
        TieredCraftingMenu menu = assertInstanceOf(TieredCraftingMenu.class, player.containerMenu);
        assertEquals(CraftingTableTier.IRON, menu.getTier());
        assertEquals("block.crafttime.iron_crafting_table", player.containerTitle.getString());

        Game.put(menu, player, 1, new ItemStack(planks, 2));
        clickResult(menu, player);
        // The cursor stays empty, so the result is not taken at once.
        assertTrue(menu.getCarried().isEmpty());
        // (1 + 3.0) / 210 a tick: 53 ticks a craft, two crafts
        assertEquals(106, Game.ticksUntil(server, () -> player.getInventory().countItem(stick) == 8, 300));
        // Both planks are used up, one per craft.
        assertTrue(menu.getSlot(1).getItem().isEmpty());
        // Sixty more ticks with an empty grid add no sticks.
        Game.ticksUntil(server, () -> false, 60);
        assertEquals(8, player.getInventory().countItem(stick));
    }

    @Test
    void inventoryGridCraftsAtBaseSpeedWithoutTiers() {
        ServerPlayer player = Game.playerAt(server, new BlockPos(0, 64, 50));
        AbstractContainerMenu menu = player.inventoryMenu;
        Game.put(menu, player, 1, new ItemStack(ironIngot));
        clickResult(menu, player);
        // The iron nugget craft time of 310 at base speed, with a delta of one tick.
        assertEquals(310, Game.ticksUntil(server, () -> player.getInventory().countItem(ironNugget) == 9, 400), 1);
    }

    @Test
    void vanillaCraftingTableOpensNoMenu() {
        BlockPos pos = new BlockPos(0, 64, 100);
        server.overworld().setBlockAndUpdate(pos, Blocks.CRAFTING_TABLE.defaultBlockState());
        ServerPlayer player = Game.playerAt(server, pos);
        // The vanilla table returns PASS, and the player's inventory menu stays the open menu.
        assertEquals(InteractionResult.PASS, player.useBlock(pos));
        assertSame(player.inventoryMenu, player.containerMenu);
    }

    @Test
    void materialAboveTheTableTierBlocksButASpecialResultNeedsOnlyItsOwnTier() {
        ServerPlayer copper = openTable(ModRegistries.COPPER_CRAFTING_TABLE);
        // Iron ingot is above the copper table's tier, so clicking the result starts nothing.
        Game.put(copper.containerMenu, copper, 1, new ItemStack(ironIngot));
        clickResult(copper.containerMenu, copper);
        assertFalse(((ICraftingProgress) copper.containerMenu).craftTime$isCrafting());

        ServerPlayer flint = openTable(ModRegistries.FLINT_CRAFTING_TABLE);
        // Gold ingot and apple make a golden apple, which needs only its own tier, so even the
        // flint table crafts it.
        Game.put(flint.containerMenu, flint, 1, new ItemStack(goldIngot));
        Game.put(flint.containerMenu, flint, 2, new ItemStack(apple));
        clickResult(flint.containerMenu, flint);
        assertTrue(Game.ticksUntil(server, () -> flint.getInventory().countItem(goldenApple) == 1, 400) > 0);
        assertEquals(0, copper.getInventory().countItem(ironNugget));
        // The blocked copper table gave no nuggets but still shows the nugget in its result slot.
        assertEquals(ironNugget, copper.containerMenu.getSlot(0).getItem().getItem());
    }

    @Test
    void takingAnInputOutStopsTheCraft() {
        ServerPlayer player = openTable(ModRegistries.DIAMOND_CRAFTING_TABLE);
        AbstractContainerMenu menu = player.containerMenu;
        Game.put(menu, player, 1, new ItemStack(planks, 2));
        clickResult(menu, player);
        Game.ticksUntil(server, () -> false, 10);
        // With an empty cursor, the click on slot 1 picks the planks up.
        menu.setCarried(ItemStack.EMPTY);
        menu.clicked(1, 0, ContainerInput.PICKUP, player);
        // One tick lets the server see the changed grid before the crafting flag is checked.
        server.tick();
        assertFalse(((ICraftingProgress) menu).craftTime$isCrafting());
        // 100 further ticks confirm that no stick appears later.
        Game.ticksUntil(server, () -> false, 100);
        assertEquals(0, player.getInventory().countItem(stick));
    }

    @Test
    void timedCraftsGiveBackTheContainersOfTheirInputs() {
        ServerPlayer table = openTable(ModRegistries.FLINT_CRAFTING_TABLE);
        Game.put(table.containerMenu, table, 1, new ItemStack(milkBucket));
        Game.put(table.containerMenu, table, 2, new ItemStack(sugar));
        clickResult(table.containerMenu, table);
        ServerPlayer player = Game.playerAt(server, new BlockPos(0, 64, 150));
        // Two milk buckets but only one sugar give one craft, and a milk bucket is left in slot 1.
        Game.put(player.inventoryMenu, player, 1, new ItemStack(milkBucket, 2));
        Game.put(player.inventoryMenu, player, 2, new ItemStack(sugar));
        clickResult(player.inventoryMenu, player);

        Game.ticksUntil(server, () -> table.getInventory().countItem(cake) + player.getInventory().countItem(cake) == 2, 1000);
        // The table's grid had a single milk bucket, so its bucket takes slot 1 itself.
        assertEquals(bucket, table.containerMenu.getSlot(1).getItem().getItem());
        // The inventory grid's slot still holds a milk bucket, so the remainder goes to the
        // player's inventory.
        assertEquals(1, player.getInventory().countItem(bucket));
    }
}
