// Stand-in for Minecraft's immutable stack description, as recipe results and remainders hold it.
package net.minecraft.world.item;

public record ItemStackTemplate(Item item, int count) {
    public ItemStack create() {
        return item == null ? ItemStack.EMPTY : new ItemStack(item, count);
    }
}
