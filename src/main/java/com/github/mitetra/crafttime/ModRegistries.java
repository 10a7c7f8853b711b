/*
 * Creates and registers five crafting-table blocks and three furnace blocks, each with its own
 * block item, plus a crafting menu type, a furnace menu type and one block entity type shared by
 * the three furnaces. The static fields are filled in textual order during class initialization,
 * either by a direct registry call or by one of the two helpers. Each helper puts the block into
 * the block registry and a matching item into the item registry under the same identifier. The
 * furnace menu type and the furnace block entity type both use the id tiered_furnace, which is
 * allowed because they sit in different registries. Calling initialize loads the class, so every
 * registration has run before the creative-tab listener is added.
 */
package com.github.mitetra.crafttime;

import com.github.mitetra.crafttime.block.TieredCraftingTableBlock;
import com.github.mitetra.crafttime.block.TieredFurnaceBlock;
import com.github.mitetra.crafttime.block.entity.TieredFurnaceBlockEntity;
import com.github.mitetra.crafttime.menu.TieredCraftingMenu;
import com.github.mitetra.crafttime.menu.TieredFurnaceMenu;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Holds only static state, and every field is final and assigned once while the class initializes.
 */
public class ModRegistries {
    // ========== 工作台方块定义 ==========
    
    public static final Block FLINT_CRAFTING_TABLE = registerBlock(
            "flint_crafting_table", CraftingTableTier.FLINT,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.STONE)
                    .strength(2.0f, 3.0f)
    );
    
    /**
     * Strength takes hardness first and explosion resistance second, and the table tiers step both
     * up from flint at 2 and 3 to diamond at 5 and 10.
     */
    public static final Block COPPER_CRAFTING_TABLE = registerBlock(
            "copper_crafting_table", CraftingTableTier.COPPER,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.TERRACOTTA_ORANGE)
                    .strength(3.0f, 6.0f)
    );
    
    public static final Block IRON_CRAFTING_TABLE = registerBlock(
            "iron_crafting_table", CraftingTableTier.IRON,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .strength(4.0f, 8.0f)
    );
    
    public static final Block DIAMOND_CRAFTING_TABLE = registerBlock(
            "diamond_crafting_table", CraftingTableTier.DIAMOND,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.DIAMOND)
                    .strength(5.0f, 10.0f)
    );
    
    /**
     * Netherite continues the hardness step at 6 but takes an explosion resistance of 1200, far
     * above any other block here.
     */
    public static final Block NETHERITE_CRAFTING_TABLE = registerBlock(
            "netherite_crafting_table", CraftingTableTier.NETHERITE,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_BLACK)
                    .strength(6.0f, 1200.0f)
    );
    
    // ========== MenuType 定义 ==========
    
    public static final MenuType<TieredCraftingMenu> TIERED_CRAFTING_MENU = Registry.register(
            BuiltInRegistries.MENU,
            CraftTime.id("tiered_crafting"),
            new MenuType<>(TieredCraftingMenu::new, FeatureFlagSet.of())
    );

    // ========== 熔炉方块定义 ==========
    
    public static final Block CLAY_FURNACE = registerFurnaceBlock(
            "clay_furnace", FurnaceTier.CLAY,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.TERRACOTTA_RED)
                    .strength(2.0f, 3.0f)
    );
    
    /**
     * Obsidian is the sturdiest furnace at 4 hardness and 10 resistance, while clay and netherrack
     * share 2 and 3.
     */
    public static final Block OBSIDIAN_FURNACE = registerFurnaceBlock(
            "obsidian_furnace", FurnaceTier.OBSIDIAN,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_BLACK)
                    .strength(4.0f, 10.0f)
    );
    
    /**
     * Must stay above TIERED_FURNACE_ENTITY, whose initializer reads this field: a field not yet
     * initialized would be null, and Set.of rejects null with a NullPointerException.
     */
    public static final Block NETHERRACK_FURNACE = registerFurnaceBlock(
            "netherrack_furnace", FurnaceTier.NETHERRACK,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.NETHER)
                    .strength(2.0f, 3.0f)
    );
    
    // ========== 熔炉菜单 ==========
    
    public static final MenuType<TieredFurnaceMenu> TIERED_FURNACE_MENU = Registry.register(
            BuiltInRegistries.MENU,
            CraftTime.id("tiered_furnace"),
            new MenuType<>(TieredFurnaceMenu::new, FeatureFlagSet.of())
    );
    
    // ========== 熔炉方块实体 ==========
    
    public static final BlockEntityType<TieredFurnaceBlockEntity> TIERED_FURNACE_ENTITY = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            CraftTime.id("tiered_furnace"),
            new BlockEntityType<>(
                    TieredFurnaceBlockEntity::new,
                    java.util.Set.of(CLAY_FURNACE, OBSIDIAN_FURNACE, NETHERRACK_FURNACE)
            )
    );
    
    // ========== 注册辅助方法 ==========
    
    private static Block registerBlock(String name, CraftingTableTier tier, BlockBehaviour.Properties properties) {
        // The block key and the item key are built from the same name, so each block and its item
        // share one identifier in their separate registries.
        ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, CraftTime.id(name));
        // The key is stored in the properties before the block is constructed, so the block is
        // built with its registry id already set.
        properties.setId(blockKey);
        
        Block block = new TieredCraftingTableBlock(tier, properties);
        // The value returned by the registry is the one kept and passed on to the item.
        Block registeredBlock = Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
        
        ResourceKey<net.minecraft.world.item.Item> itemKey = ResourceKey.create(Registries.ITEM, CraftTime.id(name));
        net.minecraft.world.item.Item.Properties itemProperties = new net.minecraft.world.item.Item.Properties()
                .setId(itemKey);
        // The item is registered after its block because the BlockItem is constructed around the
        // registered block.
        Registry.register(BuiltInRegistries.ITEM, itemKey, new BlockItem(registeredBlock, itemProperties));
        
        // The caller stores this in a static final field, and both the creative-tab entries and
        // the furnace block-entity set refer to those fields.
        return registeredBlock;
    }
    
    /**
     * Follows the same steps as registerBlock, except that the block is a TieredFurnaceBlock,
     * whose constructor takes the properties before the tier.
     */
    private static Block registerFurnaceBlock(String name, FurnaceTier tier, BlockBehaviour.Properties properties) {
        ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, CraftTime.id(name));
        properties.setId(blockKey);
        
        TieredFurnaceBlock block = new TieredFurnaceBlock(properties, tier);
        Block registeredBlock = Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
        
        ResourceKey<net.minecraft.world.item.Item> itemKey = ResourceKey.create(Registries.ITEM, CraftTime.id(name));
        net.minecraft.world.item.Item.Properties itemProperties = new net.minecraft.world.item.Item.Properties()
                .setId(itemKey);
        Registry.register(BuiltInRegistries.ITEM, itemKey, new BlockItem(registeredBlock, itemProperties));
        
        return registeredBlock;
    }
    
    // ========== 初始化 ==========
    
    public static void initialize() {
        // The listener adds entries without checking which tab it was called for, so each tab it
        // runs for receives all eight blocks; the tab id is looked up only to be logged.
        CreativeModeTabEvents.MODIFY_OUTPUT_ALL.register((tab, output) -> {
            Identifier tabId = BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab);
            CraftTime.LOGGER.info("CraftTime creative tab: {}", tabId);
            
            // Entries go in this order: crafting tables from lowest to highest tier, then
            // furnaces.
            output.accept(FLINT_CRAFTING_TABLE);
            output.accept(COPPER_CRAFTING_TABLE);
            output.accept(IRON_CRAFTING_TABLE);
            output.accept(DIAMOND_CRAFTING_TABLE);
            output.accept(NETHERITE_CRAFTING_TABLE);
            
            output.accept(CLAY_FURNACE);
            output.accept(OBSIDIAN_FURNACE);
            output.accept(NETHERRACK_FURNACE);
        });
        
        // The counts in this message are fixed text and are not computed from the fields above.
        CraftTime.LOGGER.info("CraftTime registered 5 tiered crafting tables and 3 tiered furnaces.");
    }
}
