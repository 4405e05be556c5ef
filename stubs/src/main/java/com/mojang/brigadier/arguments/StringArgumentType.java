// Заглушка Brigadier: слово или "фраза".
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType {

    public static StringArgumentType string() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> context, String name) { return context.arguments.get(name); }

    /**
     * Accepts any unquoted word, unlike Brigadier's restricted unquoted characters.
     */
    public String parse(String word) { return word.matches("\".*\"") ? word.substring(1, word.length() - 1) : word; }
}
