// Заглушка Forge: класс мода.
package net.minecraftforge.fml.common;

public @interface Mod {
    String value();
}
