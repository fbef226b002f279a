package org.eltevik;

import java.util.Collections;
import java.util.List;

/**
 * The <code>TAG_List</code> tag.
 */
public final class ListTag extends Tag {

    private final List<Tag> value;

    /**
     * Creates the tag with a name and a value.
     *
     * @param name  The name.
     * @param value The value.
     */
    public ListTag(String name, List<Tag> value) {
        super(name);
        // A read-only view. The tag cannot change the list, but changes made to the list passed in
        // still show through. A null list throws here.
        this.value = Collections.unmodifiableList(value);
    }

    @Override
    public List<Tag> getValue() {
        return value;
    }
}
