/*
 * Checks two ways the mod changes the vanilla crafter: a redstone signal no longer makes it craft,
 * while an open crafter menu crafts on a timer. start gives milk bucket a bucket as its craft
 * remainder and adds a cake recipe from milk bucket and sugar, so the tests can follow remainders.
 * Both tests share one server and level, at different positions.
 */
package com.github.mitetra.crafttime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerListener;
import net.minecraft.world.inventory.CrafterMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CrafterTest {
    static MinecraftServer server;
    static ServerLevel level;
    static Item bucket, milkBucket, sugar, cake;

    @BeforeAll
    static void start() throws Exception {
        server = Game.boot();
        level = server.overworld();
        bucket = Items.registerItem("bucket");
        milkBucket = Items.registerItem("milk_bucket", new Item.Properties().craftRemainder(bucket));
        sugar = Items.registerItem("sugar");
        cake = Items.registerItem("cake");
        server.getRecipeManager().add("cake", new ShapelessRecipe(new ItemStackTemplate(cake, 1),
                List.of(Ingredient.of(milkBucket), Ingredient.of(sugar))));
        server.start();
    }

    @Test
    void redstoneNextToTheCrafterNoLongerCrafts() {
        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBlockAndUpdate(pos, Blocks.CRAFTER.defaultBlockState());
        CrafterBlockEntity crafter = (CrafterBlockEntity) level.getBlockEntity(pos);
        crafter.setItem(0, new ItemStack(milkBucket));
        crafter.setItem(1, new ItemStack(sugar));

        // Powering the crafter from a redstone block beside it drops nothing into the level and
        // leaves the sugar in slot 1 unused.
        level.setBlockAndUpdate(pos.offset(1, 0, 0), Blocks.REDSTONE_BLOCK.defaultBlockState());
        assertTrue(level.drops.isEmpty());
        assertEquals(1, crafter.getItem(1).getCount());
    }

    @Test
    void openMenuCraftsEverySixtyTicksKeepingRemainders() {
        ServerPlayer player = Game.use(server, Blocks.CRAFTER, new BlockPos(0, 64, 20));
        CrafterMenu menu = assertInstanceOf(CrafterMenu.class, player.containerMenu);
        Set<Integer> slotStatesSent = new HashSet<>();
        // Records every crafter data slot under 10 that is sent to listeners; the test expects
        // none.
        menu.addSlotListener(new ContainerListener() {
            public void slotChanged(AbstractContainerMenu changed, int slotIndex, ItemStack stack) {
            }

            public void dataChanged(AbstractContainerMenu changed, int dataSlotIndex, int value) {
                if (dataSlotIndex < 10) slotStatesSent.add(dataSlotIndex);
            }
        });
        // Two of each input allow exactly two crafts.
        Game.put(menu, player, 0, new ItemStack(milkBucket, 2));
        Game.put(menu, player, 4, new ItemStack(sugar, 2));

        // the grid change is seen on the first tick, then 60 ticks a craft
        assertEquals(61, Game.ticksUntil(server, () -> player.getInventory().countItem(cake) == 1, 200));
        // After the first craft slot 0 still holds a milk bucket, so the bucket remainder goes to
        // the player's inventory.
        assertEquals(1, player.getInventory().countItem(bucket));
        assertEquals(60, Game.ticksUntil(server, () -> player.getInventory().countItem(cake) == 2, 200));
        // After the second craft slot 0 has emptied and takes the bucket itself, and the sugar in
        // slot 4 is used up.
        assertEquals(bucket, menu.getSlot(0).getItem().getItem());
        assertTrue(menu.getSlot(4).getItem().isEmpty());
        // A further 100 ticks with no sugar left bring no third cake.
        Game.ticksUntil(server, () -> false, 100);
        assertEquals(2, player.getInventory().countItem(cake));
        // the crafter's slot states (data 0-8) and its triggered flag (9) are left as they are
        assertEquals(Set.of(), slotStatesSent);
    }
}
