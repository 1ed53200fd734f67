/*
 * Gson target for a social login reply: a success flag plus users read from the "customer" array.
 */
package org.rallarel.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SocialMediaLoginResponse {

    @SerializedName("success")
    private boolean success;

    /**
     * The key is customer, but its entries read user_id and user_name, unlike LoginResponse, which
     * reads c_id and c_name.
     */
    @SerializedName("customer")
    private List<User> users;

    public List<User> getUsers() {
        return users;
    }

    public boolean isSuccess() {
        return success;
    }

    public class User {

        @SerializedName("user_id")
        private String userId;

        @SerializedName("user_name")
        private String userName;

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }
    }
}
