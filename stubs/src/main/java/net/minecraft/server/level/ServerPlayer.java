// Заглушка игры: игрок на сервере.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    private double x, y, z;
    private float yaw, pitch;

    public ServerPlayer(String name) { super(name); }

    /** Мир. */
    public ServerLevel m_284548_() { return level; }

    /** x, y, z, поворот, наклон. */
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_146908_() { return yaw; }
    public float m_146909_() { return pitch; }

    /** Сообщение игроку. */
    public void m_213846_(Component message) { System.out.println("[" + m_36316_().getName() + "] " + message.text()); }

    /** Телепорт. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        // The level argument is ignored here, unlike the game, where a different level moves the
        // player into it.
        this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch;
        System.out.println(m_36316_().getName() + " перемещён в " + x + " " + y + " " + z);
    }
}
