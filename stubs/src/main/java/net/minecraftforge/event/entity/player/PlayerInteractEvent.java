// Заглушка Forge: клик по блоку.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerInteractEvent {

    /**
     * No hand, position or hit data.
     */
    public static class RightClickBlock extends PlayerEvent {
        public RightClickBlock(Player player) { super(player); }
    }
}
