// Заглушка Forge: атака.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

/**
 * Carries no target, unlike Forge's getTarget.
 */
public class AttackEntityEvent extends PlayerEvent {
    public AttackEntityEvent(Player player) { super(player); }
}
