// Заглушка игры: узлы команд.
package net.minecraft.commands;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

/**
 * Literals are argument builders with null type.
 */
public class Commands {

    /** Слово-литерал. */
    public static ArgumentBuilder<CommandSourceStack> m_82127_(String name) { return new ArgumentBuilder<>(name, null); }

    /** Аргумент. */
    public static ArgumentBuilder<CommandSourceStack> m_82129_(String name, StringArgumentType type) { return new ArgumentBuilder<>(name, type); }
}
