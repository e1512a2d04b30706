/*
 * Builds the body for submitting shipping information. The top-level object holds one
 * addressInformation object. That object carries a shipping address, a billing address, the
 * carrier and method codes, and an extension_attributes object with a pickup store. Shipping and
 * billing addresses share every field through AddressEntity; their two empty subclasses only give
 * each slot its own type. A caller fills the nested objects through setters, attaches them to an
 * AddressinformationEntity and sets that on the request before Gson serialises it. Object fields
 * left unset stay null and are omitted by default.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShippingInformationRequest {

    /**
     * The JSON key is camelCase addressInformation, while the field and accessors spell it
     * addressinformation. The annotation keeps the wire key fixed whatever the Java name is.
     */
    @SerializedName("addressInformation")
    @Expose
    private AddressinformationEntity addressinformation;

    public AddressinformationEntity getAddressinformation() {
        return addressinformation;
    }

    public void setAddressinformation(AddressinformationEntity addressinformation) {
        this.addressinformation = addressinformation;
    }

    /**
     * Declared static, so it can be created without an enclosing request instance and set on one
     * afterwards.
     */
    public static class AddressinformationEntity {

        @SerializedName("shipping_address")
        @Expose
        private ShippingAddressEntity shippingAddress;

        @SerializedName("billing_address")
        @Expose
        private BillingAddressEntity billingAddress;

        /**
         * Carrier and method codes are plain strings sent exactly as given. Nothing in this class
         * checks that they form a matching pair.
         */
        @SerializedName("shipping_carrier_code")
        @Expose
        private String shippingCarrierCode;

        @SerializedName("shipping_method_code")
        @Expose
        private String shippingMethodCode;

        /**
         * This field has only a setter, so the pickup store attached here can be written but not
         * read back through this class.
         */
        @SerializedName("extension_attributes")
        @Expose
        private ExtensionAttributes extensionAttributes;

        public ShippingAddressEntity getShippingAddress() {
            return shippingAddress;
        }

        public void setShippingAddress(ShippingAddressEntity shippingAddress) {
            this.shippingAddress = shippingAddress;
        }

        public BillingAddressEntity getBillingAddress() {
            return billingAddress;
        }

        public void setBillingAddress(BillingAddressEntity billingAddress) {
            this.billingAddress = billingAddress;
        }

        public String getShippingCarrierCode() {
            return shippingCarrierCode;
        }

        public void setShippingCarrierCode(String shippingCarrierCode) {
            this.shippingCarrierCode = shippingCarrierCode;
        }

        public String getShippingMethodCode() {
            return shippingMethodCode;
        }

        public void setShippingMethodCode(String shippingMethodCode) {
            this.shippingMethodCode = shippingMethodCode;
        }

        public void setExtensionAttributes(ExtensionAttributes extensionAttributes) {
            this.extensionAttributes = extensionAttributes;
        }
    }

    /**
     * Common address fields for both the shipping and billing slots. Gson includes inherited
     * fields, so each subclass serialises all of these.
     */
    public static class AddressEntity {

        @SerializedName("firstname")
        @Expose
        private String firstname;

        @SerializedName("lastname")
        @Expose
        private String lastname;

        /**
         * prefix and suffix have setters only, unlike the other address fields.
         */
        @SerializedName("prefix")
        @Expose
        private String prefix;

        @SerializedName("suffix")
        @Expose
        private String suffix;

        /**
         * Each street line becomes one element of a JSON string array.
         */
        @SerializedName("street")
        @Expose
        private List<String> street;

        @SerializedName("city")
        @Expose
        private String city;

        @SerializedName("region")
        @Expose
        private String region;

        @SerializedName("region_code")
        @Expose
        private String regionCode;

        /**
         * regionId is a primitive int, so an address built without setRegionId is sent with
         * region_id 0 rather than without the key.
         */
        @SerializedName("region_id")
        @Expose
        private int regionId;

        @SerializedName("postcode")
        @Expose
        private String postcode;

        @SerializedName("country_id")
        @Expose
        private String countryId;

        @SerializedName("telephone")
        @Expose
        private String telephone;

        @SerializedName("email")
        @Expose
        private String email;

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }

        public List<String> getStreet() {
            return street;
        }

        public void setStreet(List<String> street) {
            this.street = street;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }

        public int getRegionId() {
            return regionId;
        }

        public void setRegionId(int regionId) {
            this.regionId = regionId;
        }

        public String getPostcode() {
            return postcode;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public String getCountryId() {
            return countryId;
        }

        public void setCountryId(String countryId) {
            this.countryId = countryId;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }

    /**
     * Adds no fields. It gives the shipping_address slot its own type, while Gson writes the same
     * keys as for billing.
     */
    public static class ShippingAddressEntity extends AddressEntity {
    }

    /**
     * Adds no fields; it gives the billing_address slot its own type with the same keys as
     * shipping.
     */
    public static class BillingAddressEntity extends AddressEntity {
    }

    /**
     * Holds only the pickup store value, written under pickup_store inside extension_attributes. A
     * null value is left out by default.
     */
    public static class ExtensionAttributes {

        @SerializedName("pickup_store")
        @Expose
        private String pickupStore;

        public void setPickupStore(String pickupStore) {
            this.pickupStore = pickupStore;
        }
    }
}
