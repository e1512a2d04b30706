/*
 * Holds terms-and-conditions data from a response: the agreement ids, the checkbox name and the
 * terms address, each mapped from a snake_case JSON key to a string field with plain accessors.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.SerializedName;

public class TermsAndConditionResponse {

    @SerializedName("agreement_ids")
    private String agreementIds;

    @SerializedName("checkbox_name")
    private String checkboxName;

    @SerializedName("terms_url")
    private String termsUrl;

    public String getAgreementIds() {
        return agreementIds;
    }

    public void setAgreementIds(String agreementIds) {
        this.agreementIds = agreementIds;
    }

    public String getCheckboxName() {
        return checkboxName;
    }

    public void setCheckboxName(String checkboxName) {
        this.checkboxName = checkboxName;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }
}
