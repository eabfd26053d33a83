/*
 * Defines fixed one-page written book contents as shared constants and groups the village and
 * outpost ones into two ordered lists. Each constant is built once by book(). createBookItem wraps
 * any of them in a fresh written book stack. The loot and creative tab tests compare stack
 * contents against these same instances, with assertSame or set equality.
 */
package com.drareno.herbedragons;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.Filterable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;

/**
 * The lore books. Titles must differ: LootTableMixin tells books apart by title.
 */
public class ModBooks {
    /**
     * LootTest expects FORTRESS_2 to be the only book in stronghold library chests and TITO_3 the
     * only one in igloo chests. ModStartTest expects the six books declared before GRAY_3 to lead
     * the creative tab's book section in this order.
     */
    public static final WrittenBookContent AEGIS_BOOK = book("The Aegis", "The Aegis", "To whoever wakes: I keep the End.");
    public static final WrittenBookContent FORTRESS_2 = book("Fortress II", "Unknown", "The second record of the fortress.");
    public static final WrittenBookContent TITO_3 = book("Tito III", "Tito", "Tito's third letter, from the ice.");
    public static final WrittenBookContent COLE_4 = book("Cole IV", "Cole", "Cole's fourth entry.");
    public static final WrittenBookContent DESERT_3 = book("Desert III", "Unknown", "The third page found under the sand.");
    public static final WrittenBookContent IGLOO_2 = book("Igloo II", "Unknown", "The second note left in the igloo.");
    public static final WrittenBookContent GRAY_3 = book("Gray III", "Gray", "Gray's third account.");
    public static final WrittenBookContent DRAKE_7 = book("Drake VII", "Drake", "Drake's seventh account.");
    public static final WrittenBookContent PARENTS_4 = book("Parents IV", "The Parents", "The parents' fourth letter.");
    // Its title is the one LootTableMixin lists in SINGLE_CHEST_BOOKS: it stays in even-seeded chests only.
    public static final WrittenBookContent PARENTS_12B = book("\u30dd\u30fc\u30bf\u30eb\u306e\u67a0", "The Parents", "The parents' letter 12B.");
    /**
     * The books from here down are gathered in VILLAGE_SUPPLEMENT. LootTest expects every book of
     * both village lists, plus IGLOO_2, to turn up across 50 snowy village house rolls.
     */
    public static final WrittenBookContent TITO_1 = book("Tito I", "Tito", "Tito's first letter.");
    public static final WrittenBookContent TITO_2 = book("Tito II", "Tito", "Tito's second letter.");
    public static final WrittenBookContent TITO_4 = book("Tito IV", "Tito", "Tito's fourth letter.");
    public static final WrittenBookContent TITO_5 = book("Tito V", "Tito", "Tito's fifth letter.");
    public static final WrittenBookContent TITO_6 = book("Tito VI", "Tito", "Tito's sixth letter.");
    public static final WrittenBookContent PIP_NOTE = book("Pip's Note", "Pip", "A short note from Pip.");
    public static final WrittenBookContent PARENTS_1 = book("Parents I", "The Parents", "The parents' first letter.");
    public static final WrittenBookContent PARENTS_2 = book("Parents II", "The Parents", "The parents' second letter.");
    public static final WrittenBookContent PARENTS_3 = book("Parents III", "The Parents", "The parents' third letter.");
    public static final WrittenBookContent PARENTS_5 = book("Parents V", "The Parents", "The parents' fifth letter.");
    public static final WrittenBookContent PARENTS_6 = book("Parents VI", "The Parents", "The parents' sixth letter.");
    public static final WrittenBookContent PARENTS_7 = book("Parents VII", "The Parents", "The parents' seventh letter.");

    /**
     * Village and outpost books, in the creative tab's order.
     */
    public static final List<WrittenBookContent> VILLAGE_REQUIRED = List.of(GRAY_3, DRAKE_7, PARENTS_4, PARENTS_12B);
    /**
     * Follows VILLAGE_REQUIRED in the creative tab, so its twelve books come after those four.
     * List.of makes both lists unmodifiable.
     */
    public static final List<WrittenBookContent> VILLAGE_SUPPLEMENT = List.of(TITO_1, TITO_2, TITO_4, TITO_5, TITO_6, PIP_NOTE,
            PARENTS_1, PARENTS_2, PARENTS_3, PARENTS_5, PARENTS_6, PARENTS_7);

    /**
     * Builds a single-page book of generation 0, marked resolved. passThrough gives the title and
     * the page the same text whether or not a player's chat filter is on, and the page is a
     * literal component, so nothing on it is translated.
     */
    private static WrittenBookContent book(String title, String author, String page) {
        return new WrittenBookContent(Filterable.passThrough(title), author, 0,
                List.of(Filterable.passThrough(Component.literal(page))), true);
    }

    /**
     * Makes a new written book stack on each call and stores the given content as its component,
     * so callers may change the stack's count or slot freely. LootTest uses it to prefill chests
     * with lore books before fill runs.
     */
    public static ItemStack createBookItem(WrittenBookContent content) {
        ItemStack stack = new ItemStack(Items.WRITTEN_BOOK);
        stack.set(DataComponents.WRITTEN_BOOK_CONTENT, content);
        return stack;
    }
}
