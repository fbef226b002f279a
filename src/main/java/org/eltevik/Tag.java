package org.eltevik;

/**
 * The base of every NBT tag: a named value.
 */
public abstract class Tag {

    /**
     * The name is set once. getName is final, so no subclass can give a tag a different name.
     */
    private final String name;

    /**
     * Creates the tag with a name.
     *
     * @param name The name.
     */
    public Tag(String name) {
        this.name = name;
    }

    /**
     * Returns the name of this tag.
     *
     * @return The name.
     */
    public final String getName() {
        return name;
    }

    /**
     * Returns the value of this tag.
     *
     * @return The value.
     */
    public abstract Object getValue();
}
