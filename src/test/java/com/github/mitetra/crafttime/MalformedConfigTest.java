/*
 * Boots with a craft tier file cut off mid-object and a furnace tier file that gives coal a string
 * tier; the mod still starts and reads the default tiers, iron_ingot 2 and coal 1.
 */
package com.github.mitetra.crafttime;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

/** A game whose tier files a user broke by hand before it started. */
class MalformedConfigTest {
    @Test
    void brokenTierFilesStartTheModWithTheDefaultTiers() throws Exception {
        Game.boot(Map.of(
                "crafttime_craft_tiers.json", "{\"item_tier\": {\"base_materials\": {\"minecraft:iron_ingot\": 0,",
                "crafttime_furnace_tiers.json", "{\"furnace_tier\": {\"fuel_tiers\": {\"minecraft:coal\": \"high\"}}}"));
        assertEquals(2, CraftTimeTierConfig.getBaseMaterialTier(Identifier.parse("minecraft:iron_ingot")));
        assertEquals(1, FurnaceTierConfig.getFuelTier(Identifier.parse("minecraft:coal")));
    }
}
