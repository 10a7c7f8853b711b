// Stand-in for Minecraft's furnace block entity: input 0, fuel 1, result 2; its server tick lights fuel by
// getBurnDuration, cooks by the smelting recipe and smelts; it saves and loads its state.
package net.minecraft.world.level.block.entity;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class AbstractFurnaceBlockEntity extends BaseContainerBlockEntity {
    private static final int DEFAULT_COOK_TIME = 200;
    protected NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    private int litTimeRemaining;
    private int litTotalTime;
    private int cookingTimer;
    private int cookingTotalTime;
    private final RecipeType<SmeltingRecipe> recipeType;
    protected final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> litTimeRemaining;
                case 1 -> litTotalTime;
                case 2 -> cookingTimer;
                default -> cookingTotalTime;
            };
        }

        // Writes are ignored here; Minecraft's set writes the four fields, so menu sync can update
        // them.
        @Override
        public void set(int index, int value) {
        }

        @Override
        public int getCount() {
            return 4;
        }
    };

    protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state,
                                         RecipeType<SmeltingRecipe> recipeType) {
        super(type, pos, state);
        this.recipeType = recipeType;
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        boolean sameInput = slot == 0 && ItemStack.isSameItemSameComponents(items.get(0), stack);
        super.setItem(slot, stack);
        if (slot == 0 && !sameInput && level != null) {
            cookingTotalTime = getTotalCookTime((ServerLevel) level, this);
            cookingTimer = 0;
        }
    }

    private boolean isLit() {
        return litTimeRemaining > 0;
    }

    protected int getBurnDuration(FuelValues fuelValues, ItemStack fuel) {
        return fuelValues.burnDuration(fuel);
    }

    private static Optional<RecipeHolder<SmeltingRecipe>> recipeFor(ServerLevel level, AbstractFurnaceBlockEntity furnace) {
        ItemStack input = furnace.items.get(0);
        if (input.isEmpty()) return Optional.empty();
        return level.getServer().getRecipeManager().getRecipeFor(furnace.recipeType, new SingleRecipeInput(input), level, null);
    }

    private static int getTotalCookTime(ServerLevel level, AbstractFurnaceBlockEntity furnace) {
        return recipeFor(level, furnace).map(recipe -> recipe.value().cookingTime()).orElse(DEFAULT_COOK_TIME);
    }

    /**
     * Never changes the block's lit state, marks the entity changed or records used recipes for
     * experience, as Minecraft's tick does.
     */
    public static void serverTick(ServerLevel level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace) {
        if (furnace.isLit()) furnace.litTimeRemaining--;
        ItemStack fuel = furnace.items.get(1);
        ItemStack result = recipeFor(level, furnace)
                .map(recipe -> recipe.value().assemble(new SingleRecipeInput(furnace.items.get(0))))
                .orElse(ItemStack.EMPTY);
        ItemStack output = furnace.items.get(2);
        // Only checks that the output is below its limit; Minecraft checks that output plus result
        // fits the stack size, which differs for results of more than one item.
        boolean canBurn = !result.isEmpty() && (output.isEmpty()
                || ItemStack.isSameItemSameComponents(output, result) && output.getCount() < output.getMaxStackSize());

        if (!furnace.isLit() && canBurn && !fuel.isEmpty()) {
            furnace.litTimeRemaining = furnace.getBurnDuration(level.fuelValues(), fuel);
            furnace.litTotalTime = furnace.litTimeRemaining;
            if (furnace.isLit()) {
                ItemStack remainder = fuel.getCraftingRemainder().create();
                fuel.shrink(1);
                if (fuel.isEmpty()) furnace.items.set(1, remainder);
            }
        }

        if (furnace.isLit() && canBurn) {
            furnace.cookingTimer++;
            if (furnace.cookingTimer == furnace.cookingTotalTime) {
                furnace.cookingTimer = 0;
                if (output.isEmpty()) furnace.items.set(2, result);
                else output.grow(result.getCount());
                furnace.items.get(0).shrink(1);
                furnace.cookingTotalTime = getTotalCookTime(level, furnace);
            }
        } else {
            // Resets at once even when the furnace is merely unlit; Minecraft winds an unlit
            // furnace's progress back by 2 per tick instead.
            furnace.cookingTimer = 0;
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        output.putItems("Items", items);
        output.putInt("lit_time_remaining", litTimeRemaining);
        output.putInt("lit_total_time", litTotalTime);
        output.putInt("cooking_time_spent", cookingTimer);
        output.putInt("cooking_total_time", cookingTotalTime);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        List<ItemStack> saved = input.getItems("Items");
        for (int i = 0; i < saved.size(); i++) items.set(i, saved.get(i).copy());
        litTimeRemaining = input.getIntOr("lit_time_remaining", 0);
        litTotalTime = input.getIntOr("lit_total_time", 0);
        cookingTimer = input.getIntOr("cooking_time_spent", 0);
        cookingTotalTime = input.getIntOr("cooking_total_time", 0);
    }
}
