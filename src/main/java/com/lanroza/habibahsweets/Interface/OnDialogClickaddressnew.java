/*
 * A marker interface with no methods, so implementing it adds no behaviour.
 */
package com.lanroza.habibahsweets.Interface;

public interface OnDialogClickaddressnew {
}
