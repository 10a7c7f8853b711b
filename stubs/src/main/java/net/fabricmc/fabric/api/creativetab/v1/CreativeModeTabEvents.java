// Stand-in for Fabric API's creative tab events: a tab fires MODIFY_OUTPUT_ALL while it builds its contents.
package net.fabricmc.fabric.api.creativetab.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.item.CreativeModeTab;

public final class CreativeModeTabEvents {
    public static final Event<ModifyOutputAll> MODIFY_OUTPUT_ALL =
            new Event<>(listeners -> (tab, output) -> listeners.forEach(l -> l.modifyOutput(tab, output)));

    public interface ModifyOutputAll {
        void modifyOutput(CreativeModeTab tab, CreativeModeTab.Output output);
    }
}
