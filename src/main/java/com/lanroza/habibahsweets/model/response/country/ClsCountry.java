/*
 * Maps one country entry: id, two-letter abbreviation, names in the locale and in English, phone
 * code, and a list of regions. Each AvailableRegionsEntity holds an id, a code and a name as
 * strings. There are getters only, so the fields do not change after Gson fills them.
 */
package com.lanroza.habibahsweets.model.response.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClsCountry {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("two_letter_abbreviation")
    @Expose
    private String twoLetterAbbreviation;
    @SerializedName("full_name_locale")
    @Expose
    private String fullNameLocale;
    @SerializedName("full_name_english")
    @Expose
    private String fullNameEnglish;
    @SerializedName("phone_code")
    @Expose
    private String phoneCode;
    /**
     * Null, not empty, when the reply omits available_regions, so check it before iterating.
     */
    @SerializedName("available_regions")
    @Expose
    private List<AvailableRegionsEntity> availableRegions;

    public String getId() {
        return id;
    }

    public String getTwoLetterAbbreviation() {
        return twoLetterAbbreviation;
    }

    public String getFullNameLocale() {
        return fullNameLocale;
    }

    public String getFullNameEnglish() {
        return fullNameEnglish;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public List<AvailableRegionsEntity> getAvailableRegions() {
        return availableRegions;
    }

    /**
     * Static nested class, so Gson can create it without an enclosing ClsCountry instance.
     */
    public static class AvailableRegionsEntity {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("name")
        @Expose
        private String name;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
