/*
 * A callback that hands an address string to its implementer when a dialog's positive button is
 * clicked.
 */
package com.lanroza.habibahsweets.Interface;

public interface OnDialogClickaddress {
    void onDialogPositiveClick(String address);
}
