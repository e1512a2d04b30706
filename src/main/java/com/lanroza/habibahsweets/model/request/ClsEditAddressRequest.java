/*
 * Request body for updating a customer. It nests a CustomerEntity under the customer key, holding
 * id, email, names, website_id, disable_auto_group_change and the address list. Callers fill the
 * entity, pass it to setCustomer, and let Gson serialize it.
 */
package com.lanroza.habibahsweets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClsEditAddressRequest {

    @SerializedName("customer")
    @Expose
    private CustomerEntity customer;

    public void setCustomer(CustomerEntity customer) {
        this.customer = customer;
    }

    public static class CustomerEntity {

        /**
         * Primitive, so an unset id goes out as 0 instead of being left out.
         */
        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("email")
        @Expose
        private String email;

        @SerializedName("firstname")
        @Expose
        private String firstname;

        @SerializedName("lastname")
        @Expose
        private String lastname;

        @SerializedName("website_id")
        @Expose
        private int websiteId;

        /**
         * An int rather than a boolean, so it is serialized as a number, and as 0 when unset.
         */
        @SerializedName("disable_auto_group_change")
        @Expose
        private int disableAutoGroupChange;

        /**
         * Uses the same ReqAddress type as the new-address request, so both bodies send the same
         * address shape.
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

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public void setWebsiteId(int websiteId) {
            this.websiteId = websiteId;
        }

        public void setDisableAutoGroupChange(int disableAutoGroupChange) {
            this.disableAutoGroupChange = disableAutoGroupChange;
        }

        public void setAddresses(List<ReqAddress> addresses) {
            this.addresses = addresses;
        }
    }
}
