/*
 * A furnace block that holds a FurnaceTier given at construction and otherwise follows the vanilla
 * furnace: newBlockEntity makes a TieredFurnaceBlockEntity, the furnace ticker drives that entity,
 * and using the block opens the entity as the player's menu.
 */
package com.github.mitetra.crafttime.block;

import com.github.mitetra.crafttime.FurnaceTier;
import com.github.mitetra.crafttime.ModRegistries;
import com.github.mitetra.crafttime.block.entity.TieredFurnaceBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class TieredFurnaceBlock extends AbstractFurnaceBlock {
    private final FurnaceTier tier;

    public TieredFurnaceBlock(BlockBehaviour.Properties properties, FurnaceTier tier) {
        super(properties);
        this.tier = tier;
    }

    public FurnaceTier getTier() {
        return this.tier;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TieredFurnaceBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createFurnaceTicker ticks only on the server and only when type is
        // TIERED_FURNACE_ENTITY, returning null otherwise.
        return createFurnaceTicker(level, type, ModRegistries.TIERED_FURNACE_ENTITY);
    }

    @Override
    protected void openContainer(Level level, BlockPos pos, Player player) {
        // The pattern check leaves the click without a menu when no tiered entity sits at pos.
        if (level.getBlockEntity(pos) instanceof TieredFurnaceBlockEntity furnace) {
            player.openMenu(furnace);
        }
    }
}
