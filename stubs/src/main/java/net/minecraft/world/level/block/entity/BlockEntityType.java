// Stand-in for Minecraft's block entity type.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<FurnaceBlockEntity> FURNACE = new BlockEntityType<>(FurnaceBlockEntity::new, Set.of());
    public static final BlockEntityType<CrafterBlockEntity> CRAFTER = new BlockEntityType<>(CrafterBlockEntity::new, Set.of());
    /**
     * Discards both arguments; Minecraft keeps them to create and validate block entities.
     */
    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
    }

    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }
}
