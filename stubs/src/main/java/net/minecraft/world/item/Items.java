// Stand-in for Minecraft's items: none are built in; the host registers the few it uses.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static Item registerItem(String name) {
        return registerItem(name, new Item.Properties());
    }

    public static Item registerItem(String name, Item.Properties properties) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(properties));
    }
}
