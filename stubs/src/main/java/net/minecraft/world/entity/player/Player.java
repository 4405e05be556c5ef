// Заглушка игры: игрок.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;

import java.util.UUID;

public class Player {

    private final GameProfile profile;
    private final UUID uuid;
    /**
     * Each player gets its own level here, unlike the game, where players share levels.
     */
    protected final ServerLevel level = new ServerLevel();

    public Player(String name) {
        profile = new GameProfile(name);
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    /** Профиль. */
    public GameProfile m_36316_() { return profile; }

    /** UUID. */
    public UUID m_20148_() { return uuid; }

    /** Мир. */
    public ServerLevel m_9236_() { return level; }
}
