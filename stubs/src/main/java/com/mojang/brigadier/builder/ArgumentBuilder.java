// Заглушка Brigadier: узел команды.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.*;
import java.util.function.Predicate;

/**
 * Serves as both builder and tree node, unlike Brigadier, where build() makes separate nodes.
 */
public class ArgumentBuilder<S> {

    public final String name;
    public final StringArgumentType type;
    public final List<ArgumentBuilder<S>> children = new ArrayList<>();
    public Predicate<S> requirement = source -> true;
    public Command<S> command;

    public ArgumentBuilder(String name, StringArgumentType type) { this.name = name; this.type = type; }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) { children.add(child); return this; }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }

    public ArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }
}
