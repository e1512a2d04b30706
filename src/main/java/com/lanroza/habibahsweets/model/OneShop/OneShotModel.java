/*
 * Gson target for one combined configuration response, where each JSON key maps to a field. A
 * field is either a plain string flag or a nested model: sliders, store phone, app version,
 * date-time config, minimum order, opening hours, terms, currency, country phone data or social
 * links. Nothing is computed here, and callers read the parts through the getters after parsing.
 * Keys missing from the JSON leave their field null, so any getter may return null. Getters and
 * setters hand over the stored reference, so changing a returned list or nested object changes
 * this model.
 */
package com.lanroza.habibahsweets.model.OneShop;

import com.lanroza.habibahsweets.model.CurrencyResponse;
import com.lanroza.habibahsweets.model.SocialMedium;
import com.lanroza.habibahsweets.model.response.TermsAndConditionResponse;
import com.lanroza.habibahsweets.model.response.country.ClsCountry;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OneShotModel {

    public String getWebsiteId() {
        return websiteId;
    }

    public void setWebsiteId(String websiteId) {
        this.websiteId = websiteId;
    }

    /**
     * website_id is kept as a string even when the server sends a number, because Gson's string
     * reading accepts numeric JSON tokens.
     */
    @SerializedName("website_id")
    @Expose
    private String websiteId;

    /**
     * The explicit null initializer changes nothing, since Gson replaces it only when social_media
     * is present in the JSON.
     */
    @SerializedName("social_media")
    @Expose
    private List<SocialMedium> socialMedia = null;

    /**
     * Pickup availability arrives as text rather than a boolean, so code reading it must compare
     * strings and handle null.
     */
    @SerializedName("is_pickup")
    @Expose
    private String is_pickup;

    @SerializedName("terms")
    @Expose
    private TermsAndConditionResponse terms;

    @SerializedName("popup_url")
    @Expose
    private String popupUrl;

    @SerializedName("currency_information")
    @Expose
    private CurrencyResponse currency_information;

    @SerializedName("countryphone_data")
    @Expose
    private List<ClsCountry> countryphone_data;

    public String getRewardpoint_enable() {
        return rewardpoint_enable;
    }

    public void setRewardpoint_enable(String rewardpoint_enable) {
        this.rewardpoint_enable = rewardpoint_enable;
    }

    /**
     * Follows the same text-flag rule as is_pickup: the JSON value is stored as sent, not
     * converted to a boolean.
     */
    @SerializedName("rewardpoint_enable")
    @Expose
    private String rewardpoint_enable;

    public CurrencyResponse getCurrency_information() {
        return currency_information;
    }

    public void setCurrency_information(CurrencyResponse currency_information) {
        this.currency_information = currency_information;
    }


    public List<ClsCountry> getCountryphone_data() {
        return countryphone_data;
    }

    public void setCountryphone_data(List<ClsCountry> countryphone_data) {
        this.countryphone_data = countryphone_data;
    }

    public List<SocialMedium> getSocialMedia() {
        return socialMedia;
    }

    public void setSocialMedia(List<SocialMedium> socialMedia) {
        this.socialMedia = socialMedia;
    }

    public String getIs_pickup() {
        return is_pickup;
    }

    public void setIs_pickup(String is_pickup) {
        this.is_pickup = is_pickup;
    }

    /**
     * This key is the camel-case sliderInfo, unlike the underscore keys around it. The annotation
     * must match the server's spelling exactly, because Gson matches keys case-sensitively.
     */
    @SerializedName("sliderInfo")
    @Expose
    private SliderInfo sliderInfo;

    @SerializedName("store_phone")
    @Expose
    private StorePhone storePhone;

    @SerializedName("app_version_latest")
    @Expose
    private AppVersionLatest appVersionLatest;

    @SerializedName("datetimeconfig")
    @Expose
    private Datetimeconfig datetimeconfig;

    @SerializedName("minorderamount")
    @Expose
    private Minorderamount minorderamount;

    @SerializedName("openinghours")
    @Expose
    private Openinghours openinghours;

    public SliderInfo getSliderInfo() {
        return sliderInfo;
    }

    public void setSliderInfo(SliderInfo sliderInfo) {
        this.sliderInfo = sliderInfo;
    }

    public StorePhone getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(StorePhone storePhone) {
        this.storePhone = storePhone;
    }

    public AppVersionLatest getAppVersionLatest() {
        return appVersionLatest;
    }

    public void setAppVersionLatest(AppVersionLatest appVersionLatest) {
        this.appVersionLatest = appVersionLatest;
    }


    public Datetimeconfig getDatetimeconfig() {
        return datetimeconfig;
    }

    public void setDatetimeconfig(Datetimeconfig datetimeconfig) {
        this.datetimeconfig = datetimeconfig;
    }

    public Minorderamount getMinorderamount() {
        return minorderamount;
    }

    public void setMinorderamount(Minorderamount minorderamount) {
        this.minorderamount = minorderamount;
    }

    public Openinghours getOpeninghours() {
        return openinghours;
    }

    public void setOpeninghours(Openinghours openinghours) {
        this.openinghours = openinghours;
    }

    public TermsAndConditionResponse getTerms() { return terms; }

    public void setTerms(TermsAndConditionResponse terms) { this.terms = terms; }

    public String getPopupUrl() { return popupUrl; }

    public void setPopupUrl(String popupUrl) { this.popupUrl = popupUrl; }
}
