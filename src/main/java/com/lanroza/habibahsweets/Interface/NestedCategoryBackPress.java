/*
 * A callback with one method that relays a back-press event to whoever implements it.
 */
package com.lanroza.habibahsweets.Interface;

public interface NestedCategoryBackPress {
    void onBacPressed();
}
