/*
 * A callback that pairs an OK handler with a cancel handler for dialogs that have two buttons.
 */
package com.lanroza.habibahsweets.Interface;

public interface AlertDialogCallbackTwoButton {
    void okClick();

    void cancelClick();
}
