// Заглушка Brigadier: разбор команд.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.*;
import java.util.regex.*;

public class CommandDispatcher<S> {

    private static final Pattern WORD = Pattern.compile("\"[^\"]*\"|\\S+");
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) { root.then(command); }

    public int execute(String line, S source) throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        Map<String, String> arguments = new HashMap<>();
        Matcher words = WORD.matcher(line);
        while (words.find()) {
            String word = words.group();
            // Takes the first argument child or matching literal in registration order, unlike
            // Brigadier, which prefers a matching literal.
            ArgumentBuilder<S> next = node.children.stream().filter(c -> c.type != null || c.name.equals(word)).findFirst().orElse(null);
            if (next == null || !next.requirement.test(source)) throw new CommandSyntaxException("Неизвестная команда: " + word);
            if (next.type != null) arguments.put(next.name, next.type.parse(word));
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Неполная команда: " + line);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
