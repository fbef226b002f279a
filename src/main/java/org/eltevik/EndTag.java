package org.eltevik;

/**
 * The <code>TAG_End</code> tag, which ends a compound tag and holds no value.
 */
public final class EndTag extends Tag {

    /**
     * Creates the tag with a name.
     *
     * @param name The name.
     */
    public EndTag(String name) {
        super(name);
    }

    @Override
    public Object getValue() {
        // Callers have to allow for a null value from this tag.
        return null;
    }
}
