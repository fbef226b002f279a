package org.eltevik;

/**
 * The <code>TAG_Int</code> tag.
 */
public final class IntTag extends Tag {

    private final int value;

    /**
     * Creates the tag with a name and a value.
     *
     * @param name  The name.
     * @param value The value.
     */
    public IntTag(String name, int value) {
        super(name);
        this.value = value;
    }

    @Override
    public Integer getValue() {
        // The value is boxed on each call, so compare results with equals, not ==.
        return value;
    }
}
