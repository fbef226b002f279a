package org.eltevik;

/**
 * The <code>TAG_Float</code> tag.
 */
public final class FloatTag extends Tag {

    private final float value;

    /**
     * Creates the tag with a name and a value.
     *
     * @param name  The name.
     * @param value The value.
     */
    public FloatTag(String name, float value) {
        super(name);
        this.value = value;
    }

    @Override
    public Float getValue() {
        // The value is boxed on each call, so compare results with equals, not ==.
        return value;
    }
}
