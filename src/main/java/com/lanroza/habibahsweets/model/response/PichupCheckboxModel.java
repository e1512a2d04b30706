/*
 * Holds one checked flag, set at construction and changed through setChecked; nothing maps it to
 * JSON.
 */
package com.lanroza.habibahsweets.model.response;

public class PichupCheckboxModel {

    private boolean checked;

    public PichupCheckboxModel(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
