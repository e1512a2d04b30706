/*
 * A country entry from a response with its id, two-letter abbreviation, and names in the locale's
 * language and in English. All are read-only strings.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Country {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("two_letter_abbreviation")
    @Expose
    private String two_letter_abbreviation;
    /**
     * full_name_locale and full_name_english are separate fields, so a caller picks one. Either is
     * null if the response omits it.
     */
    @SerializedName("full_name_locale")
    @Expose
    private String full_name_locale;
    @SerializedName("full_name_english")
    @Expose
    private String full_name_english;

    public String getId() {
        return id;
    }

    public String getTwo_letter_abbreviation() {
        return two_letter_abbreviation;
    }

    public String getFull_name_locale() {
        return full_name_locale;
    }

    public String getFull_name_english() {
        return full_name_english;
    }
}
