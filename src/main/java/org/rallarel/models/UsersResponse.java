/*
 * Gson target for a "UserList" array of full user records. Each record holds contact details, an
 * address, city and state names, a single location name and an image value. It also holds nested
 * arrays of categories and locations. Category and Location are inner types of the response, not
 * of User, and each reads one name. The field layout matches WorkmanListResponse.Workman, except
 * that it adds the locations array and has no user_status.
 */
package org.rallarel.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UsersResponse {
    
    @SerializedName("UserList")
    private List<User> users;
    
    public List<User> getUsers() {
        return users;
    }
    
    public class User {
        @SerializedName("user_id")
        private String id;
        
        /**
         * Here c_name is read as the city, while ReviewsResponse reads the same key as a reviewer
         * name, so its meaning depends on the reply.
         */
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
        
        /**
         * A single location name from l_name, separate from the locations list below, which can
         * hold several.
         */
        @SerializedName("l_name")
        private String location;
        
        /**
         * Stored exactly as sent, with no path added.
         */
        @SerializedName("user_img")
        private String image;
        
        @SerializedName("user_mobile1")
        private String mobile1;

        @SerializedName("user_mobile2")
        private String mobile2;

        /**
         * Null when the key is absent; each element reads only cat_name.
         */
        @SerializedName("category")
        private List<Category> categories;

        /**
         * Its elements read the same l_name key as the single location field above, but they
         * expose it as locationName.
         */
        @SerializedName("location")
        private List<Location> locations;

        public List<Location> getLocations() {
            return locations;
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

    public class Category {
        @SerializedName("cat_name")
        private String name;

        public String getName() {
            return name;
        }
    }

    public class Location {
        @SerializedName("l_name")
        private String locationName;

        public String getLocationName() {
            return locationName;
        }
    }
}
