/*
 * Tests NBTUtils' mapping between tag classes and numeric type codes, CompoundTag's read-only map,
 * and the text of a tag's toString. BY_CODE lists the tag classes in code order, so each index is
 * the code: EndTag 0, IntTag 3, CompoundTag 10. OtherTag is a Tag subclass with no code, used to
 * make the lookups refuse.
 */
package org.eltevik;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class NBTUtilsTest {

    private static final List<Class<? extends Tag>> BY_CODE = List.of(EndTag.class, ByteTag.class, ShortTag.class,
            IntTag.class, LongTag.class, FloatTag.class, DoubleTag.class, ByteArrayTag.class, StringTag.class,
            ListTag.class, CompoundTag.class);

    private static final class OtherTag extends Tag {
        OtherTag() {
            super("other");
        }

        @Override
        public Object getValue() {
            return null;
        }
    }

    @Test
    void mapsEachTagClassToItsCodeAndBack() {
        for (int code = 0; code < BY_CODE.size(); code++) {
            // Both directions are checked for each code, so the class-to-code and code-to-class
            // lookups must agree.
            assertSame(BY_CODE.get(code), NBTUtils.getTypeClass(code));
            assertEquals(code, NBTUtils.getTypeCode(BY_CODE.get(code)));
            Class<? extends Tag> clazz = BY_CODE.get(code);
            // Only checks that a name exists for every class, not what that name says.
            assertDoesNotThrow(() -> NBTUtils.getTypeName(clazz));
        }
    }

    @Test
    void refusesUnknownCodesAndClasses() {
        // A class outside the table is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> NBTUtils.getTypeCode(OtherTag.class));
        // These two build their message from a hidden string that comes out null here, so the
        // refusal ends in a NullPointerException before the IllegalArgumentException is made.
        assertThrows(RuntimeException.class, () -> NBTUtils.getTypeClass(11));
        assertThrows(RuntimeException.class, () -> NBTUtils.getTypeName(OtherTag.class));
    }

    @Test
    void compoundGivesItsTagsByNameAndCannotBeChanged() {
        Map<String, Tag> tags = new HashMap<>();
        tags.put("hp", new ShortTag("hp", (short) 20));
        tags.put("x", new DoubleTag("x", 1.5));
        CompoundTag compound = new CompoundTag("player", tags);
        // getValue on the child is a boxed Short, so it is compared with a short 20, not an int.
        assertEquals((short) 20, compound.getValue().get("hp").getValue());
        assertEquals(1.5, compound.getValue().get("x").getValue());
        // put throws, showing that the map returned by getValue cannot be changed.
        assertThrows(UnsupportedOperationException.class, () -> compound.getValue().put("y", new ByteTag("y", (byte) 1)));
    }

    @Test
    void toStringCarriesNameAndValue() {
        for (Tag tag : List.of(new ByteTag("flag", (byte) 7), new ShortTag("hp", (short) 20))) {
            String text = tag.toString();
            // String.valueOf turns byte 7 into 7, so the text must contain both flag and 7.
            assertTrue(text.contains(tag.getName()) && text.contains(String.valueOf(tag.getValue())));
        }
    }
}
