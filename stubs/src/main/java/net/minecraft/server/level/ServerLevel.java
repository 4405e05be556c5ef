// Заглушка игры: мир.
package net.minecraft.server.level;

public class ServerLevel {
    /** Клиент ли. */
    public boolean f_46443_;
}
