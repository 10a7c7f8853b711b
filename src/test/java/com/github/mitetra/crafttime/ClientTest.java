/*
 * Exercises the mod's client screens against a booted test server. start runs the main entrypoints
 * through Game.boot and then the client entrypoints, registers the items the tests use, and adds
 * two shapeless recipes before starting the server. Each test opens a screen with open, or builds
 * an InventoryScreen, and feeds it items with put. It then advances the server and the screen
 * together with tick and checks the lines that draw collects. The static server and the x counter
 * are shared by every test, so each opened table gets its own position.
 */
package com.github.mitetra.crafttime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.mitetra.crafttime.client.screen.TieredCraftingScreen;
import com.github.mitetra.crafttime.client.screen.TieredFurnaceScreen;
import com.github.mitetra.crafttime.menu.TieredCraftingMenu;

import java.util.List;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.library.load.PluginLoader;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * The exact first line draw is expected to return when a table's tier blocks the result: the
     * hint text followed by its style list.
     */
    static final String HINT = "text 工作台等级不够，无法合成 [BOLD, RED]";
    static MinecraftServer server;
    static Item planks, stick, ironIngot, ironNugget;
    static int x;

    @BeforeAll
    static void start() throws Exception {
        server = Game.boot();
        // Invoked after Game.boot has run the main entrypoints;
        // clientStartGivesTheTieredMenusTheirScreens checks what this call sets up.
        FabricLoader.getInstance().invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
        planks = Items.registerItem("oak_planks");
        stick = Items.registerItem("stick");
        ironIngot = Items.registerItem("iron_ingot");
        ironNugget = Items.registerItem("iron_nugget");
        // craft times made at start: stick 210
        server.getRecipeManager().add("stick", new ShapelessRecipe(new ItemStackTemplate(stick, 4), List.of(Ingredient.of(planks))));
        server.getRecipeManager().add("iron_nugget", new ShapelessRecipe(new ItemStackTemplate(ironNugget, 9), List.of(Ingredient.of(ironIngot))));
        server.start();
    }

    /** Opens the block's menu and the screen the client makes for it. */
    static AbstractContainerScreen<?> open(Block block) {
        // Each call moves ten blocks further along x, so no two tables opened in this class share
        // a position.
        ServerPlayer player = Game.use(server, block, new BlockPos(x += 10, 64, 0));
        return MenuScreens.create(player.containerMenu, player.getInventory(), player.containerTitle);
    }

    /**
     * Hands the stack to the menu as the carried item and clicks the screen slot, so the item goes
     * in as if dropped by the mouse; tests use slot 0 as the result and put inputs into 1 and 2.
     */
    static void put(AbstractContainerScreen<?> screen, int slot, ItemStack stack) {
        screen.getMenu().setCarried(stack);
        screen.clickSlot(slot);
    }

    /**
     * Each entry the screen pushed into graphics.drawn becomes one line; an empty string means
     * nothing was drawn.
     */
    static String draw(AbstractContainerScreen<?> screen) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        return String.join("\n", graphics.drawn);
    }

    /**
     * The server ticks before the screen each time, so the screen reads progress the server has
     * just advanced.
     */
    static void tick(AbstractContainerScreen<?> screen, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            screen.tick();
        }
    }

    @Test
    void clientStartGivesTheTieredMenusTheirScreens() {
        assertInstanceOf(TieredCraftingScreen.class, open(ModRegistries.NETHERITE_CRAFTING_TABLE));
        assertInstanceOf(TieredFurnaceScreen.class, open(ModRegistries.CLAY_FURNACE));
    }

    @Test
    void craftingScreenDrawsTheArrowAsWideAsTheProgressAtTheTableSpeed() {
        AbstractContainerScreen<?> screen = open(ModRegistries.IRON_CRAFTING_TABLE);
        put(screen, 1, new ItemStack(planks, 2));
        // Items in the grid alone draw no arrow; the craft starts only when the result slot is
        // clicked.
        assertEquals("", draw(screen));
        screen.clickSlot(0);
        tick(screen, 10);
        // 10 ticks x (1 + 3.0) / 210 of 22 pixels
        assertEquals("blit crafttime:textures/gui/crafting_arrow_full.png at 215,72 width 5", draw(screen));
        // The result slot still shows the four sticks while progress runs.
        assertEquals(4, screen.getMenu().getSlot(0).getItem().getCount());
    }

    @Test
    void blockedResultShowsTheHintUntilAnItemGoesInOrOut() {
        AbstractContainerScreen<?> screen = open(ModRegistries.COPPER_CRAFTING_TABLE);
        put(screen, 1, new ItemStack(ironIngot));
        screen.clickSlot(0);
        // Clicking the result of a grid above the copper table's tier starts no craft and draws
        // the hint first.
        assertTrue(draw(screen).startsWith(HINT));
        put(screen, 2, new ItemStack(planks));
        // Putting planks into slot 2 changes the grid, and no text line is drawn any more.
        assertFalse(draw(screen).contains("text"));
    }

    @Test
    void inventoryScreenDrawsItsArrowAtBaseSpeed() {
        InventoryScreen screen = new InventoryScreen(Game.playerAt(server, new BlockPos(0, 64, 50)));
        put(screen, 1, new ItemStack(planks));
        screen.clickSlot(0);
        // The stick craft time is 210, so at base speed 21 ticks are a tenth of the craft, and the
        // arrow is narrower than the one the iron table draws.
        tick(screen, 21);
        assertEquals("blit crafttime:textures/gui/crafting_arrow_inventory.png at 260,66 width 2", draw(screen));
    }

    @Test
    void inventoryCraftGoesOnAfterABrieflyEmptyResultButNotAfterTheGrace() {
        ServerPlayer player = Game.playerAt(server, new BlockPos(0, 64, 80));
        InventoryScreen screen = new InventoryScreen(player);
        put(screen, 1, new ItemStack(planks));
        screen.clickSlot(0);
        // The planks are taken out and put back with a run of empty ticks in between. After three
        // ticks the arrow is still drawn and after four it is not, so the grace window ends
        // between them. Only the screen ticks in this loop.
        for (int emptyTicks : new int[] {3, 4}) {
            // With nothing carried, this click picks the planks up, and the matching click below
            // puts them back.
            player.inventoryMenu.clicked(1, 0, ContainerInput.PICKUP, player);
            for (int i = 0; i < emptyTicks; i++) screen.tick();
            player.inventoryMenu.clicked(1, 0, ContainerInput.PICKUP, player);
            screen.tick();
            assertEquals(emptyTicks == 3, draw(screen).contains("crafting_arrow_inventory.png"), emptyTicks + " empty ticks");
        }
    }

    @Test
    void jeiLoadsThePluginThatRegistersTheTieredTableTransferHandler() {
        // The JEI plugin loader is expected to find exactly one transfer handler, for the tiered
        // crafting menu on crafting recipes.
        assertEquals(List.of(new PluginLoader.TransferHandler(TieredCraftingMenu.class, ModRegistries.TIERED_CRAFTING_MENU,
                RecipeTypes.CRAFTING, 1, 9, 10, 36)), PluginLoader.load().transferHandlers);
    }
}
