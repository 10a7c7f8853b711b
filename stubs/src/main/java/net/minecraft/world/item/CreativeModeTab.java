// Stand-in for Minecraft's creative tab: its contents are built by firing Fabric's MODIFY_OUTPUT_ALL.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;

public class CreativeModeTab {
    public List<ItemStack> getDisplayItems() {
        // Unlike Minecraft, rebuilt on each call.
        List<ItemStack> items = new ArrayList<>();
        CreativeModeTabEvents.MODIFY_OUTPUT_ALL.invoker().modifyOutput(this, item -> items.add(new ItemStack(item)));
        return items;
    }

    public interface Output {
        void accept(ItemLike item);
    }
}
