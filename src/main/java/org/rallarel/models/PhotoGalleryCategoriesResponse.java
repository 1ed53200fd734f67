/*
 * Gson target for the gallery category list, in which each entry has an id, a name and a date.
 */
package org.rallarel.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoGalleryCategoriesResponse {

    @SerializedName("gallery_category")
    private List<PhotoGalleryCategory> photoGalleryCategories;

    public List<PhotoGalleryCategory> getPhotoGalleryCategories() {
        return photoGalleryCategories;
    }

    public class PhotoGalleryCategory {
        @SerializedName("gc_id")
        private String id;

        @SerializedName("gc_name")
        private String name;

        /**
         * Kept as the raw string; nothing here parses it, so whatever format the server sends
         * passes through unchanged.
         */
        @SerializedName("gc_date")
        private String date;

        /**
         * The id is a string as sent, not a number, so comparisons are textual.
         */
        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }
    }
}
