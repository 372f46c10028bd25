package com.galsato.weaponmaster.setup.configs;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * The common config: COMMON holds the value handles, COMMON_SPEC the layout that WeaponMasterMod
 * registers.
 */
public final class ConfigHolder {
	public static final ModConfigSpec COMMON_SPEC;
	public static final CommonConfig COMMON;

	static {
		// configure builds CommonConfig against the builder and pairs it with the finished spec,
		// so the handles always belong to COMMON_SPEC.
		final Pair<CommonConfig, ModConfigSpec> specPair = new ModConfigSpec.Builder().configure(CommonConfig::new);
		COMMON = specPair.getLeft();
		COMMON_SPEC = specPair.getRight();
	}
}
