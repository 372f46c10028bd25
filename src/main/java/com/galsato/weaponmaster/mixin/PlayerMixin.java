package com.galsato.weaponmaster.mixin;

import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Gives every Player its own PlayerData, so that (IPlayerData) player works on both sides.
 */
@Mixin(Player.class)
public abstract class PlayerMixin implements IPlayerData {
	@Unique
	private PlayerData weaponmaster$playerData = new PlayerData();

	@Override
	public PlayerData getPlayerData() {
		return weaponmaster$playerData;
	}

	@Override
	public void setPlayerData(PlayerData plr) {
		weaponmaster$playerData = plr;
	}
}
