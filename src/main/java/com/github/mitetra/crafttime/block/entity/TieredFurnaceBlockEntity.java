/*
 * Runs ordinary smelting recipes in a furnace block entity that remembers the FurnaceTier of its
 * block and uses it to name the container. The tier is read once, at construction, from the block
 * state. createMenu gives a TieredFurnaceMenu this entity as the container and the inherited
 * dataAccess.
 */
package com.github.mitetra.crafttime.block.entity;

import com.github.mitetra.crafttime.FurnaceTier;
import com.github.mitetra.crafttime.ModRegistries;
import com.github.mitetra.crafttime.block.TieredFurnaceBlock;
import com.github.mitetra.crafttime.menu.TieredFurnaceMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class TieredFurnaceBlockEntity extends AbstractFurnaceBlockEntity {
    private final FurnaceTier tier;

    public TieredFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistries.TIERED_FURNACE_ENTITY, pos, state, RecipeType.SMELTING);
        // Any block other than a TieredFurnaceBlock falls back to CLAY, so the final field is set
        // on every path.
        if (state.getBlock() instanceof TieredFurnaceBlock tieredBlock) {
            this.tier = tieredBlock.getTier();
        } else {
            this.tier = FurnaceTier.CLAY;
        }
    }

    public FurnaceTier getTier() {
        return this.tier;
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.crafttime." + this.tier.getName());
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        // dataAccess carries the furnace's burn and cooking progress, which the menu syncs to the
        // client.
        return new TieredFurnaceMenu(containerId, inventory, this, this.dataAccess);
    }
}
