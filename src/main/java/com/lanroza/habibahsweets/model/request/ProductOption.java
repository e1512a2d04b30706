/*
 * Wraps one extension-attributes object in a Serializable holder, and the field stays null until
 * it is set.
 */
package com.lanroza.habibahsweets.model.request;

import java.io.Serializable;

public class ProductOption implements Serializable {
    /**
     * Java serialization writes this field too, so a non-null value must itself be serializable or
     * writing fails.
     */
    private ExtensionAttributes extension_attributes;

    public ExtensionAttributes getExtension_attributes() {
        return extension_attributes;
    }

    public void setExtension_attributes(ExtensionAttributes extension_attributes) {
        this.extension_attributes = extension_attributes;
    }
}
