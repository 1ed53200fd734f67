/*
 * Gson target for a "Location" array of id and name pairs, where each entry also carries a
 * selection flag that the app sets after parsing.
 */
package org.rallarel.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationsResponse {
    
    @SerializedName("Location")
    private List<Location> locations;
    
    public List<Location> getLocations() {
        return locations;
    }
    
    public class Location {
        @SerializedName("l_id")
        private String id;

        @SerializedName("l_name")
        private String name;

        /**
         * Has no SerializedName, so Gson fills it only from a key named isSelected; otherwise it
         * starts false and changes only through setSelected.
         */
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
