// Stand-in for NeoForge's CommonHooks: the projectile hook, which no mod here changes, so the found ammunition stands.
package net.neoforged.neoforge.common;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class CommonHooks {
    public static ItemStack getProjectile(LivingEntity entity, ItemStack weapon, ItemStack ammo) {
        return ammo;
    }
}
