/*
 * A callback that passes a ReqAddress and a flag saying whether the grand total should be
 * recomputed.
 */
package com.lanroza.habibahsweets.Interface;

import com.lanroza.habibahsweets.model.request.ReqAddress;

public interface CallBackWithInteger {
    void refreshPosition(ReqAddress reqAddress, Boolean isCalculateGrantTotal);
}
