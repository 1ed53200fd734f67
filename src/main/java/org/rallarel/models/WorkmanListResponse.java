/*
 * Gson target for a "UserList" array of workmen. Each workman has contact details, an address,
 * city and state, a location name, an image value, a status and a nested list of categories.
 * WorkmanDetailActivity also parses a categories JSON string directly into Category. Because of
 * that, the cat_name mapping must fit both this reply and the string passed between screens.
 */
package org.rallarel.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkmanListResponse {

    @SerializedName("UserList")
    private List<Workman> workmanList;

    public List<Workman> getWorkmanList() {
        return workmanList;
    }

    public class Workman {
        @SerializedName("user_id")
        private String id;

        @SerializedName("c_name")
        private String city;

        @SerializedName("state_name")
        private String state;

        @SerializedName("user_address")
        private String address;

        @SerializedName("user_email")
        private String email;

        @SerializedName("user_name")
        private String name;

        @SerializedName("l_name")
        private String location;

        @SerializedName("user_img")
        private String image;

        @SerializedName("user_mobile1")
        private String mobile1;

        @SerializedName("user_mobile2")
        private String mobile2;

        /**
         * Null when the key is absent; each element exposes only its name.
         */
        @SerializedName("category")
        private List<Category> categories;

        /**
         * The status is kept as the server's string, and no value is interpreted here.
         */
        @SerializedName("user_status")
        private String userStatus;

        public String getUserStatus() {
            return userStatus;
        }

        public List<Category> getCategories() {
            return categories;
        }

        public String getId() {
            return id;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getAddress() {
            return address;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public String getLocation() {
            return location;
        }

        /**
         * Returned as sent; WorkmanDetailActivity adds a base path to an image value before
         * loading it.
         */
        public String getImage() {
            return image;
        }

        public String getMobile1() {
            return mobile1;
        }

        public String getMobile2() {
            return mobile2;
        }
    }

    /**
     * Also the parse target in WorkmanDetailActivity, which reads getName from each element to
     * build its category line.
     */
    public class Category {
        @SerializedName("cat_name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
