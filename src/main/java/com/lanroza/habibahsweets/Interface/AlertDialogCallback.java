/*
 * A callback with one method, which is invoked when a dialog's OK action fires.
 */
package com.lanroza.habibahsweets.Interface;

public interface AlertDialogCallback {
    void okClick();
}
