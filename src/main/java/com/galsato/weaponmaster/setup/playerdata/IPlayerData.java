/*
 * Lets handlers reach a player's PlayerData by casting Player to this interface.
 */
package com.galsato.weaponmaster.setup.playerdata;

public interface IPlayerData {

    PlayerData getPlayerData();

    void setPlayerData(PlayerData plr);
}
