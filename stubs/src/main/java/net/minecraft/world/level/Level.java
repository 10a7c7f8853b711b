// Stand-in for Minecraft's level: blocks, their block entities (ticked through their tickers), and dropped items.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.FuelValues;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    /** Items dropped into the world. */
    public final List<ItemStack> drops = new ArrayList<>();

    public abstract boolean isClientSide();

    public abstract MinecraftServer getServer();

    public FuelValues fuelValues() {
        return getServer().fuelValues();
    }

    public BlockState getBlockState(BlockPos pos) {
        // An unset position gives null here, where Minecraft gives the air block state.
        return blocks.get(pos);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Places the block, makes its block entity and tells the six neighbours. */
    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
        }
        for (BlockPos neighbor : List.of(pos.offset(1, 0, 0), pos.offset(-1, 0, 0), pos.offset(0, 1, 0),
                pos.offset(0, -1, 0), pos.offset(0, 0, 1), pos.offset(0, 0, -1))) {
            BlockState neighborState = blocks.get(neighbor);
            if (neighborState != null) neighborState.handleNeighborChanged(this, neighbor, state.getBlock());
        }
    }

    /** Breaks the block by hand: it drops only when it does not ask for the correct tool. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = blocks.remove(pos);
        blockEntities.remove(pos);
        if (state == null) return false;
        // Drops go into the drops list, and blocks that require a tool never drop; Minecraft
        // spawns item entities from the block's loot table.
        if (dropBlock && !state.requiresCorrectToolForDrops()) drops.add(new ItemStack(state.getBlock()));
        return true;
    }

    public void tick() {
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) tickBlockEntity(blockEntity);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockState state = blockEntity.getBlockState();
        BlockEntityTicker<T> ticker = ((EntityBlock) state.getBlock())
                .getTicker(this, state, (BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
    }
}
