/*
 * Gson target for a volunteer login reply: a success flag plus a "volunteer" array of id and name
 * records.
 */
package org.rallarel.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VolunteerLoginResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("volunteer")
    private List<Volunteer> volunteers;

    public List<Volunteer> getVolunteers() {
        return volunteers;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * getVolunteers is null when the reply has no volunteer key, because Gson leaves absent fields
     * at their defaults.
     */
    public class Volunteer {
        @SerializedName("v_id")
        private String id;

        @SerializedName("v_name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
