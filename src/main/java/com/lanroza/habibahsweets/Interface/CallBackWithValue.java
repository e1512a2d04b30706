/*
 * A callback that reports a Value being added or removed, together with a radio flag and the
 * option's position.
 */
package com.lanroza.habibahsweets.Interface;

import com.lanroza.habibahsweets.model.response.Value;

public interface CallBackWithValue {
    void addValue(Value value, Boolean isRadio, int optionPosition);

    void removeValue(Value value, Boolean isRadio, int optionPosition);
}
