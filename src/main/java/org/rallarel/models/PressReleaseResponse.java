/*
 * Gson target for the "press" array. Its entries are also named Photo, but they read pi_image
 * instead of gi_image.
 */
package org.rallarel.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PressReleaseResponse {

    @SerializedName("press")
    private List<Photo> photos;

    public List<Photo> getPhotos() {
        return photos;
    }

    /**
     * Holds the image string as sent, with no path added.
     */
    public class Photo {
        @SerializedName("pi_image")
        private String image;

        public String getImage() {
            return image;
        }
    }
}
