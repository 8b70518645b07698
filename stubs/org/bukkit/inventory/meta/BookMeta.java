// Stand-in for the Paper API: the pages of a book.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.kyori.adventure.text.Component;

public class BookMeta extends ItemMeta {

    private final List<Component> pages = new ArrayList<>();

    public List<Component> pages() { return Collections.unmodifiableList(pages); }

    public void addPages(Component... pages) { this.pages.addAll(List.of(pages)); }
}
