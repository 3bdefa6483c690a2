/*
 * Feeds JSON text to Converters.parse with a target class or a Gson TypeToken type and checks the
 * values it builds. The cases are a bean whose fields cover a string, a number given as text, an
 * enum, a date, a set, a map and a primitive array; then a list with a null element; then plain
 * values.
 */
package app.alraro;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {
    enum Kind { GOLD, SILVER }

    static class Card {
        String name;
        int coins;
        Kind kind;
        Date since;
        Set<String> tags;
        Map<String, Double> rates;
        long[] ids;
    }

    @Test
    public void parsesAnObjectIntoABean() {
        // Surrounding spaces are accepted, and the quoted 30 fills an int. The value 1000 becomes
        // a Date of that many milliseconds, and the repeated tag a appears once in the set.
        Card card = (Card) Converters.parse(" {\"name\":\"vip\",\"coins\":\"30\",\"kind\":\"SILVER\",\"since\":1000,"
                + "\"tags\":[\"a\",\"b\",\"a\"],\"rates\":{\"x\":1.5},\"ids\":[7,8]} ", Card.class);
        assertEquals("vip", card.name);
        assertEquals(30, card.coins);
        assertEquals(Kind.SILVER, card.kind);
        assertEquals(new Date(1000), card.since);
        assertEquals(new LinkedHashSet<>(Arrays.asList("a", "b")), card.tags);
        assertEquals(Collections.singletonMap("x", 1.5), card.rates);
        assertArrayEquals(new long[]{7, 8}, card.ids);
    }

    @Test
    public void parsesAnArrayIntoAList() {
        // The null element stays null rather than becoming an empty Card.
        List<Card> cards = (List<Card>) Converters.parse("[{\"name\":\"a\"},null]", new TypeToken<List<Card>>() {}.getType());
        assertEquals(2, cards.size());
        assertEquals("a", cards.get(0).name);
        assertNull(cards.get(1));
    }

    @Test
    public void parsesAPlainValue() {
        assertEquals(42L, Converters.parse(" 42 ", Long.class));
        // An empty string yields null.
        assertNull(Converters.parse("", Long.class));
    }
}
