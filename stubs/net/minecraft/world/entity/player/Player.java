// Stand-in for Minecraft's Player. Where the game's Player gets its PlayerData from the mod's mixin
// (com.galsato.weaponmaster.mixin.PlayerMixin), this stand-in carries one PlayerData the same way.
package net.minecraft.world.entity.player;

import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity implements IPlayerData {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private PlayerData weaponmaster$playerData = new PlayerData();

    protected Player(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.getArmor(slot.getIndex());
        };
    }

    @Override
    public PlayerData getPlayerData() {
        return weaponmaster$playerData;
    }

    @Override
    public void setPlayerData(PlayerData playerData) {
        weaponmaster$playerData = playerData;
    }
}
