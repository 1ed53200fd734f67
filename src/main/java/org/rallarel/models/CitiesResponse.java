/*
 * Gson model for a JSON object whose "city" array holds entries. Each entry gives a city's id and
 * name along with its state's name and id.
 */
package org.rallarel.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the "city" array; each city carries its state's name and id.
 */
public class CitiesResponse {

    @SerializedName("city")
    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }

    public class City {
        /**
         * Ids are kept as strings, as the JSON gives them under "c_id".
         */
        @SerializedName("c_id")
        private String id;

        @SerializedName("c_name")
        private String name;

        @SerializedName("state_name")
        private String state;

        /**
         * Read from "state_id", the key that ties the city to its state.
         */
        @SerializedName("state_id")
        private String stateID;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getState() {
            return state;
        }

        public String getStateID() {
            return stateID;
        }
    }
}
