/*
 * Gson target for the press release category list, in which each entry has an id, a name and a
 * date.
 */
package org.rallarel.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PressReleaseCategoriesResponse {

    @SerializedName("press_category")
    private List<PressReleaseCategory> pressReleaseCategories;

    public List<PressReleaseCategory> getPressReleaseCategories() {
        return pressReleaseCategories;
    }

    public class PressReleaseCategory {
        @SerializedName("pc_id")
        private String id;

        @SerializedName("pc_name")
        private String name;

        /**
         * Kept as the server's raw string; nothing here parses or reformats it.
         */
        @SerializedName("pc_date")
        private String date;

        public String getDate() {
            return date;
        }

        /**
         * The id is a string as sent, not a number, so comparisons are textual.
         */
        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
