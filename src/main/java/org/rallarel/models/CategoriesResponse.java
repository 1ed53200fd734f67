/*
 * Gson model for a JSON object whose "category" array holds id and name pairs. Each entry also
 * carries a selection flag that the app itself sets.
 */
package org.rallarel.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the "category" array of id and name pairs.
 */
public class CategoriesResponse {

    @SerializedName("category")
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }

    public class Category {
        @SerializedName("cat_id")
        private String id;

        @SerializedName("cat_name")
        private String name;

        /**
         * Has no serialized name, so it is read only from a key called "isSelected" if one is
         * present. Otherwise it starts false.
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
