package org.eltevik;

/**
 * The <code>TAG_Byte_Array</code> tag.
 */
public final class ByteArrayTag extends Tag {

    private final byte[] value;

    /**
     * Creates the tag with a name and a value.
     *
     * @param name  The name.
     * @param value The value.
     */
    public ByteArrayTag(String name, byte[] value) {
        super(name);
        // The array is kept as given and getValue returns that same array, so later changes to it
        // show in the tag.
        this.value = value;
    }

    @Override
    public byte[] getValue() {
        return value;
    }
}
