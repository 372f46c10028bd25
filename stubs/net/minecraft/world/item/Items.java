// Stand-in for Minecraft's Items: a small registry of items of each kind the mod tells apart; ids follow this order.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;

public class Items {
    /**
     * Ids follow field order, so air is 0 as in the game, but the ids of the other items are not
     * the game's. Only these 22 items exist, so Item.byId gives air for any id above 21.
     */
    public static final Item AIR = Item.register("air", new Item(new Item.Properties()));
    public static final Item STICK = Item.register("stick", new Item(new Item.Properties()));
    public static final Item TORCH = Item.register("torch", new Item(new Item.Properties()));
    public static final Item APPLE = Item.register("apple", new Item(new Item.Properties()));
    public static final Item FIREWORK_ROCKET = Item.register("firework_rocket", new Item(new Item.Properties()));
    public static final Item BOW = Item.register("bow", new BowItem(new Item.Properties()));
    public static final Item CROSSBOW = Item.register("crossbow", new CrossbowItem(new Item.Properties()));
    public static final Item TRIDENT = Item.register("trident", new TridentItem(new Item.Properties().component(DataComponents.WEAPON, 1)));
    public static final Item SHIELD = Item.register("shield", new ShieldItem(new Item.Properties()));
    public static final Item WHITE_BANNER = Item.register("white_banner", new BannerItem(new Item.Properties()));
    public static final Item YELLOW_BANNER = Item.register("yellow_banner", new BannerItem(new Item.Properties()));
    public static final Item ARROW = Item.register("arrow", new ArrowItem(new Item.Properties()));
    public static final Item SPECTRAL_ARROW = Item.register("spectral_arrow", new SpectralArrowItem(new Item.Properties()));
    public static final Item MACE = Item.register("mace", new MaceItem(new Item.Properties()));
    public static final Item IRON_SWORD = Item.register("iron_sword", new SwordItem(new Item.Properties().component(DataComponents.WEAPON, 1)));
    public static final Item DIAMOND_SWORD = Item.register("diamond_sword", new SwordItem(new Item.Properties().component(DataComponents.WEAPON, 1)));
    public static final Item IRON_AXE = Item.register("iron_axe", new TieredItem(new Item.Properties().component(DataComponents.WEAPON, 2)));
    public static final Item IRON_PICKAXE = Item.register("iron_pickaxe", new TieredItem(new Item.Properties()));
    public static final Item DIAMOND_HELMET = Item.register("diamond_helmet", new ArmorItem(EquipmentSlot.HEAD, new Item.Properties()));
    public static final Item DIAMOND_CHESTPLATE = Item.register("diamond_chestplate", new ArmorItem(EquipmentSlot.CHEST, new Item.Properties()));
    public static final Item DIAMOND_LEGGINGS = Item.register("diamond_leggings", new ArmorItem(EquipmentSlot.LEGS, new Item.Properties()));
    public static final Item DIAMOND_BOOTS = Item.register("diamond_boots", new ArmorItem(EquipmentSlot.FEET, new Item.Properties()));
}
