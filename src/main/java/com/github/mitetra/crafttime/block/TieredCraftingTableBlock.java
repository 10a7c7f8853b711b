/*
 * Defines a crafting table block that carries a CraftingTableTier and, when used with an empty
 * hand, opens a TieredCraftingMenu for that tier at the block's position. useWithoutItem asks the
 * block state for a menu provider, and the state hands that request back to this block's
 * getMenuProvider, which builds the named provider.
 */
package com.github.mitetra.crafttime.block;

import com.github.mitetra.crafttime.CraftingTableTier;
import com.github.mitetra.crafttime.menu.TieredCraftingMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class TieredCraftingTableBlock extends Block {
    private final CraftingTableTier tier;

    public TieredCraftingTableBlock(CraftingTableTier tier, BlockBehaviour.Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public CraftingTableTier getTier() {
        return this.tier;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos blockPos, Player player,
                                               BlockHitResult hitResult) {
        // Only the server opens the menu, while both sides return SUCCESS so the use counts as
        // handled on the client too.
        if (!level.isClientSide()) {
            player.openMenu(state.getMenuProvider(level, blockPos));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        return new MenuProvider() {
            @Override
            public Component getDisplayName() {
                // The translation key comes from the tier name, so a tier named stone would give
                // block.crafttime.stone_crafting_table.
                return Component.translatable("block.crafttime." + tier.getName() + "_crafting_table");
            }

            @Override
            public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
                // The menu receives the level and position the table was used at, plus the same
                // tier this block holds.
                return new TieredCraftingMenu(containerId, inventory,
                        ContainerLevelAccess.create(level, pos), tier);
            }
        };
    }
}
