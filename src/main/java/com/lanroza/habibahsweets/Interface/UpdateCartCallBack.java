/*
 * A callback that hands its implementer an integer billCount for the shopping cart.
 */
package com.lanroza.habibahsweets.Interface;

public interface UpdateCartCallBack {
    void updateMyCartShopping(int billCount);
}
