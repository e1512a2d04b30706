/*
 * A callback that reports a Value being added or removed, together with a single Boolean flag and
 * no position.
 */
package com.lanroza.habibahsweets.Interface;

import com.lanroza.habibahsweets.model.response.Value;

public interface CallBackWithValueAdapter {
    void addValue(Value value, Boolean isTrue);

    void removeValue(Value value, Boolean isTrue);
}
