package org.eltevik;

/**
 * The <code>TAG_Long</code> tag.
 */
public final class LongTag extends Tag {

    private final long value;

    /**
     * Creates the tag with a name and a value.
     *
     * @param name  The name.
     * @param value The value.
     */
    public LongTag(String name, long value) {
        super(name);
        this.value = value;
    }

    @Override
    public Long getValue() {
        // The value is boxed on each call, so compare results with equals, not ==.
        return value;
    }
}
