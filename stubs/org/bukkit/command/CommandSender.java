// Stand-in for the Paper API: who runs a command. A message sent to it is kept and printed as
// plain text.
package org.bukkit.command;

import java.util.List;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public interface CommandSender extends Audience {

    String getName();

    boolean hasPermission(String name);

    /** Host: the messages this sender received, as plain text. */
    List<String> getMessages();

    @Override
    default void sendMessage(Component message) {
        String text = PlainTextComponentSerializer.plainText().serialize(message);
        getMessages().add(text);
        System.out.println("[" + getName() + "] " + text);
    }
}
