// Заглушка игры: источник команды.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

/**
 * Replies print to stdout and ignore toOps, unlike the game's delivery.
 */
public class CommandSourceStack {

    private final ServerPlayer player;
    private final int level;

    public CommandSourceStack(ServerPlayer player, int level) { this.player = player; this.level = level; }

    /** Уровень прав. */
    public boolean m_6761_(int level) { return this.level >= level; }

    /** Игрок. */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("Только для игрока");
        return player;
    }

    /** Ответ. */
    public void m_288197_(Supplier<Component> message, boolean toOps) { System.out.println(message.get().text()); }
}
