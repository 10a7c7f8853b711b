/*
 * Data generation entry point whose hook adds no providers, so running data generation produces
 * nothing from this mod.
 */
package com.github.mitetra.crafttime;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class CraftTimeDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator generator) {
    }
}
