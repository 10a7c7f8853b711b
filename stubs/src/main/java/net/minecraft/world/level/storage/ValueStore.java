// Stand-in for Minecraft's saved data: values kept in a map, written and read back.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

public class ValueStore implements ValueOutput, ValueInput {
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public void putInt(String key, int value) {
        values.put(key, value);
    }

    @Override
    public void putItems(String key, List<ItemStack> items) {
        values.put(key, items.stream().map(ItemStack::copy).toList());
    }

    @Override
    public int getIntOr(String key, int defaultValue) {
        return values.get(key) instanceof Integer value ? value : defaultValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ItemStack> getItems(String key) {
        return (List<ItemStack>) values.getOrDefault(key, List.of());
    }
}
