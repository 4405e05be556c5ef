// Заглушка игры: текст.
package net.minecraft.network.chat;

public record Component(String text) {
    /** Простой текст. */
    public static Component m_237113_(String text) { return new Component(text); }
}
