// Stand-in for Minecraft's crafter: using it opens its menu; a neighbour change (standing for a redstone
// pulse) crafts once from its grid and drops the result.
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;

public class CrafterBlock extends BaseEntityBlock {
    public CrafterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public static Optional<RecipeHolder<CraftingRecipe>> getPotentialResults(ServerLevel level, CraftingInput input) {
        return level.getServer().getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level, null);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock,
                                   Orientation orientation, boolean movedByPiston) {
        // Crafts at once on any neighbour change; Minecraft crafts only on a scheduled tick after
        // a rising redstone signal, ejecting the result from its front.
        if (!(level.getBlockEntity(pos) instanceof CrafterBlockEntity crafter)) return;
        CraftingInput input = crafter.asCraftInput();
        getPotentialResults((ServerLevel) level, input).ifPresent(recipe -> {
            level.drops.add(recipe.value().assemble(input));
            // Takes one from every slot and keeps no crafting remainders, unlike Minecraft.
            for (int i = 0; i < crafter.getContainerSize(); i++) crafter.removeItem(i, 1);
        });
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hitResult) {
        if (level.getBlockEntity(pos) instanceof CrafterBlockEntity crafter) player.openMenu(crafter);
        return InteractionResult.SUCCESS;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CrafterBlockEntity(pos, state);
    }
}
