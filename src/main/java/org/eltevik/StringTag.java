package org.eltevik;

/**
 * The <code>TAG_String</code> tag.
 */
public final class StringTag extends Tag {

    private final String value;

    /**
     * Creates the tag with a name and a value.
     *
     * @param name  The name.
     * @param value The value.
     */
    public StringTag(String name, String value) {
        super(name);
        // Null is accepted and returned unchanged.
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
