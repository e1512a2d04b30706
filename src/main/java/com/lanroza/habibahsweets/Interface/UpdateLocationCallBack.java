/*
 * A callback that hands its implementer a location string to be set as text.
 */
package com.lanroza.habibahsweets.Interface;

public interface UpdateLocationCallBack {
    void setLocationText(String locationText);
}
