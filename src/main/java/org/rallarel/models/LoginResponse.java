/*
 * Gson target for a login reply: a success flag plus a "customer" array of id and name records.
 */
package org.rallarel.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("customer")
    private List<Customer> customers;

    public boolean isSuccess() {
        return success;
    }

    public List<Customer> getCustomers() {
        return customers;
    }

    /**
     * getCustomers is null when the reply has no customer key, because Gson leaves absent fields
     * at their defaults.
     */
    public class Customer {
        @SerializedName("c_id")
        private String id;

        @SerializedName("c_name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
