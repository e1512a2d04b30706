/*
 * Request body that nests a customer object under the customer key, carrying profile fields,
 * custom attributes and a list of ReqAddress entries. Callers build a CustomerEntity with its
 * setters, attach it with setCustomer, and let Gson serialize the whole tree; nothing is read
 * back. Primitive int fields are always written, so an unset id, gender or website_id goes out as
 * 0.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanroza.habibahsweets.model.response.CustomAttribute;

import java.util.List;

public class AddNewAddressRequest {

    @SerializedName("customer")
    @Expose
    private CustomerEntity customer;

    public void setCustomer(CustomerEntity customer) {
        this.customer = customer;
    }

    public static class CustomerEntity {

        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("email")
        @Expose
        private String email;

        /**
         * dob is a plain String whose format is whatever the caller passes in.
         */
        @SerializedName("dob")
        @Expose
        private String dob;

        @SerializedName("firstname")
        @Expose
        private String firstname;

        @SerializedName("lastname")
        @Expose
        private String lastname;

        /**
         * gender is sent as the bare int the caller sets, and this class applies no mapping or
         * check to it.
         */
        @SerializedName("gender")
        @Expose
        private int gender;

        @SerializedName("website_id")
        @Expose
        private int websiteId;

        /**
         * CustomAttribute comes from the response model package and is reused here unchanged.
         */
        @SerializedName("custom_attributes")
        @Expose
        private List<CustomAttribute> customAttributes;

        /**
         * Each ReqAddress in this list is serialized with all of its own annotated fields,
         * including its defaulted primitive ids.
         */
        @SerializedName("addresses")
        @Expose
        private List<ReqAddress> addresses;

        public void setId(int id) {
            this.id = id;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setWebsiteId(int websiteId) {
            this.websiteId = websiteId;
        }

        public void setCustomAttributes(List<CustomAttribute> customAttributes) {
            this.customAttributes = customAttributes;
        }

        public void setAddresses(List<ReqAddress> addresses) {
            this.addresses = addresses;
        }
    }
}
