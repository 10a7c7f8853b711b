/*
 * Checks the mod's furnace rules on one shared server: tiered furnaces cook faster, fuel lights a
 * furnace only within its tier, and some inputs take longer. It also checks that the burning
 * fuel's tier survives save and load and that furnaces drop as items. start adds two 200-tick
 * smelting recipes and fuel values for coal, blaze rod and stick. place, furnace and ticksToSmelt
 * set up each case at its own position and count the ticks until the output slot fills.
 */
package com.github.mitetra.crafttime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.github.mitetra.crafttime.block.entity.TieredFurnaceBlockEntity;
import com.github.mitetra.crafttime.menu.TieredFurnaceMenu;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.storage.ValueStore;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FurnaceTest {
    static MinecraftServer server;
    static ServerLevel level;
    static Item rawIron, ironIngot, coal, blazeRod, stick, ancientDebris, netheriteScrap;
    static int x;

    @BeforeAll
    static void start() throws Exception {
        server = Game.boot();
        level = server.overworld();
        rawIron = Items.registerItem("raw_iron");
        ironIngot = Items.registerItem("iron_ingot");
        coal = Items.registerItem("coal");
        blazeRod = Items.registerItem("blaze_rod");
        stick = Items.registerItem("stick");
        ancientDebris = Items.registerItem("ancient_debris");
        netheriteScrap = Items.registerItem("netherite_scrap");
        server.getRecipeManager().add("iron_ingot", new SmeltingRecipe(Ingredient.of(rawIron), new ItemStackTemplate(ironIngot, 1), 200));
        server.getRecipeManager().add("netherite_scrap",
                new SmeltingRecipe(Ingredient.of(ancientDebris), new ItemStackTemplate(netheriteScrap, 1), 200));
        server.fuelValues().add(coal, 1600);
        server.fuelValues().add(blazeRod, 2400);
        server.fuelValues().add(stick, 100);
        server.start();
    }

    static BlockPos place(Block block) {
        // Ten blocks further along x on each call, so a test never finds a block entity left from
        // an earlier one.
        BlockPos pos = new BlockPos(x += 10, 64, 0);
        level.setBlockAndUpdate(pos, block.defaultBlockState());
        return pos;
    }

    static AbstractFurnaceBlockEntity furnace(Block block, Item input, Item fuel) {
        AbstractFurnaceBlockEntity furnace = (AbstractFurnaceBlockEntity) level.getBlockEntity(place(block));
        furnace.setItem(0, new ItemStack(input));
        furnace.setItem(1, new ItemStack(fuel));
        return furnace;
    }

    static int ticksToSmelt(AbstractFurnaceBlockEntity furnace) {
        // Returns -1 when no output appears within 1000 ticks, which matches none of the expected
        // counts.
        return Game.ticksUntil(server, () -> !furnace.getItem(2).isEmpty(), 1000);
    }

    @Test
    void tieredFurnaceOpensItsMenuAndSmeltsFourTimesFaster() {
        BlockPos pos = new BlockPos(x += 10, 64, 0);
        ServerPlayer player = Game.use(server, ModRegistries.OBSIDIAN_FURNACE, pos);
        TieredFurnaceBlockEntity furnace = assertInstanceOf(TieredFurnaceBlockEntity.class, level.getBlockEntity(pos));
        assertSame(FurnaceTier.OBSIDIAN, furnace.getTier());
        TieredFurnaceMenu menu = assertInstanceOf(TieredFurnaceMenu.class, player.containerMenu);
        assertSame(ModRegistries.TIERED_FURNACE_MENU, menu.getType());
        assertEquals("container.crafttime.obsidian_furnace", player.containerTitle.getString());

        Game.put(menu, player, 0, new ItemStack(rawIron));
        Game.put(menu, player, 1, new ItemStack(coal));
        // The 200-tick recipe at four times the speed is 50 ticks; the count comes out as 51.
        assertEquals(51, ticksToSmelt(furnace));
        assertEquals(ironIngot, menu.getSlot(2).getItem().getItem());
    }

    @Test
    void fuelBurnsOnlyUpToTheFurnaceLevelAndFromTheItemTier() {
        AbstractFurnaceBlockEntity tooHigh = furnace(Blocks.FURNACE, rawIron, blazeRod);
        AbstractFurnaceBlockEntity tooLow = furnace(Blocks.FURNACE, rawIron, stick);
        AbstractFurnaceBlockEntity fits = furnace(Blocks.FURNACE, rawIron, coal);
        // A menu over the blaze-rod furnace; its burn progress must stay 0 because that fuel never
        // lights.
        FurnaceMenu menu = (FurnaceMenu) tooHigh.createMenu(1, Game.playerAt(server, tooHigh.getBlockPos()).getInventory(), null);

        // Coal fits the plain furnace, which cooks at the recipe's own 200 ticks.
        assertEquals(200, ticksToSmelt(fits));
        // Blaze rod is above and stick below the plain furnace's range, so neither the fuel nor
        // the input is consumed.
        for (AbstractFurnaceBlockEntity unlit : List.of(tooHigh, tooLow)) {
            assertEquals(1, unlit.getItem(1).getCount());
            assertEquals(1, unlit.getItem(0).getCount());
        }
        assertEquals(0.0F, menu.getBurnProgress());
    }

    @Test
    void aWaitingFuelOfAnotherTierLeavesTheBurningFuelCooking() {
        AbstractFurnaceBlockEntity furnace = furnace(Blocks.FURNACE, rawIron, coal);
        // One tick with coal lights the furnace before the blaze rod is put into the fuel slot to
        // wait.
        server.tick();
        furnace.setItem(1, new ItemStack(blazeRod));
        // These 199 ticks plus the one already run make 200, so the lit coal keeps cooking at its
        // normal pace despite the waiting fuel of another tier.
        assertEquals(199, ticksToSmelt(furnace));
    }

    @Test
    void ancientDebrisTakesFifteenTimesLongerInTheSixTimesFasterFurnace() {
        // 200 ticks times 15 for ancient debris, divided by 6, is 500; the count comes out one
        // higher, as 51 does for the obsidian furnace.
        assertEquals(501, ticksToSmelt(furnace(ModRegistries.NETHERRACK_FURNACE, ancientDebris, blazeRod)));
    }

    @Test
    void burningFuelTierIsSavedAndLoaded() {
        AbstractFurnaceBlockEntity burning = furnace(ModRegistries.OBSIDIAN_FURNACE, rawIron, coal);
        // After ten ticks the coal has been taken from the fuel slot and is burning.
        Game.ticksUntil(server, () -> false, 10);
        ValueStore saved = new ValueStore();
        burning.saveWithoutMetadata(saved);
        // The saved fuel tier is coal's tier, 1.
        assertEquals(1, saved.getIntOr("CraftTimeFuelTier", -1));

        AbstractFurnaceBlockEntity loaded = (AbstractFurnaceBlockEntity) level.getBlockEntity(place(ModRegistries.OBSIDIAN_FURNACE));
        loaded.loadWithComponents(saved);
        // The loaded furnace has no fuel item, so any further cooking comes from the loaded burn
        // state.
        assertEquals(ItemStack.EMPTY, loaded.getItem(1));
        // 51 ticks for a fresh obsidian furnace, minus the 10 already run, leaves 41.
        assertEquals(41, ticksToSmelt(loaded));
    }

    @Test
    void furnacesDropWhenMinedByHand() {
        // The redstone block gives no drop, so the list holds three items in the order the blocks
        // were placed.
        for (Block block : List.of(Blocks.FURNACE, Blocks.SMOKER, ModRegistries.CLAY_FURNACE, Blocks.REDSTONE_BLOCK)) {
            level.destroyBlock(place(block), true);
        }
        assertEquals(List.of(Blocks.FURNACE.asItem(), Blocks.SMOKER.asItem(), ModRegistries.CLAY_FURNACE.asItem()),
                level.drops.stream().map(ItemStack::getItem).toList());
    }
}
