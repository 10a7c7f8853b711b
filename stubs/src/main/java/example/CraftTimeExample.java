// The example game: the host's part, on the stand-ins. It loads the mods named by fabric.mod.json (the agent has
// applied their mixins), registers the few vanilla items, recipes and fuels it uses, starts the server and plays
// short scenes a player would.
package example;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.crafting.SmeltingRecipe;

public final class CraftTimeExample {
    private static final MinecraftServer SERVER = new MinecraftServer();

    public static void main(String[] args) {
        FabricLoader.getInstance().invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        Item planks = Items.registerItem("oak_planks");
        Item stick = Items.registerItem("stick");
        Item rawIron = Items.registerItem("raw_iron");
        Item ironIngot = Items.registerItem("iron_ingot");
        Item coal = Items.registerItem("coal");
        SERVER.getRecipeManager().add("stick", new ShapelessRecipe(new ItemStackTemplate(stick, 4), List.of(Ingredient.of(planks))));
        SERVER.getRecipeManager().add("iron_ingot", new SmeltingRecipe(Ingredient.of(rawIron), new ItemStackTemplate(ironIngot, 1), 200));
        SERVER.fuelValues().add(coal, 1600);
        SERVER.start();
        System.out.println("Server started in " + FabricLoader.getInstance().getGameDir());

        craftAtTieredTable(planks, stick);
        smeltInTieredFurnace(rawIron, coal);
    }

    /** A player puts two planks into an iron crafting table and clicks the result. */
    private static void craftAtTieredTable(Item planks, Item stick) {
        ServerPlayer player = playerUsing("crafttime:iron_crafting_table", new BlockPos(0, 64, 0));
        AbstractContainerMenu menu = player.containerMenu;
        System.out.println("Opened " + menu.getClass().getSimpleName() + " titled " + player.containerTitle);
        menu.setCarried(new ItemStack(planks, 2));
        menu.clicked(1, 0, ContainerInput.PICKUP, player);
        menu.clicked(0, 0, ContainerInput.PICKUP, player);
        int ticks = ticksUntil(() -> player.getInventory().countItem(stick) == 8);
        System.out.println("Crafting 2 x 4 " + stick + " took " + ticks + " ticks; the inventory holds "
                + player.getInventory().countItem(stick) + " " + stick + ", the grid " + menu.getSlot(1).getItem());
    }

    /** A player puts raw iron and coal into an obsidian furnace. */
    private static void smeltInTieredFurnace(Item rawIron, Item coal) {
        ServerPlayer player = playerUsing("crafttime:obsidian_furnace", new BlockPos(0, 64, 10));
        AbstractContainerMenu menu = player.containerMenu;
        System.out.println("Opened " + menu.getClass().getSimpleName() + " titled " + player.containerTitle);
        menu.setCarried(new ItemStack(rawIron));
        menu.clicked(0, 0, ContainerInput.PICKUP, player);
        menu.setCarried(new ItemStack(coal));
        menu.clicked(1, 0, ContainerInput.PICKUP, player);
        int ticks = ticksUntil(() -> !menu.getSlot(2).getItem().isEmpty());
        System.out.println("Smelting " + rawIron + " took " + ticks + " ticks (a vanilla furnace takes 200): "
                + menu.getSlot(2).getItem());
    }

    private static ServerPlayer playerUsing(String block, BlockPos pos) {
        SERVER.overworld().setBlockAndUpdate(pos, BuiltInRegistries.BLOCK.getValue(Identifier.parse(block)).defaultBlockState());
        ServerPlayer player = new ServerPlayer(SERVER.overworld());
        player.setPos(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5);
        player.useBlock(pos);
        return player;
    }

    private static int ticksUntil(BooleanSupplier done) {
        int ticks = 0;
        while (!done.getAsBoolean() && ticks < 5000) {
            SERVER.tick();
            ticks++;
        }
        return ticks;
    }
}
