// Stand-in for Minecraft's player inventory: 36 slots.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    /** Merges into stacks of the same item, then fills empty slots; false when some of it did not fit. */
    public boolean add(ItemStack stack) {
        for (ItemStack slot : getItems()) {
            if (!stack.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < getContainerSize() && !stack.isEmpty(); i++) {
            if (getItem(i).isEmpty()) {
                setItem(i, stack.split(stack.getMaxStackSize()));
            }
        }
        return stack.isEmpty();
    }

    public int countItem(Item item) {
        return getItems().stream().filter(s -> s.getItem() == item).mapToInt(ItemStack::getCount).sum();
    }
}
