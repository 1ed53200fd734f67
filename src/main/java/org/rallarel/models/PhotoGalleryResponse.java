/*
 * Gson target for a "gallery" array whose entries carry only an image value read from gi_image.
 */
package org.rallarel.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoGalleryResponse {

    @SerializedName("gallery")
    private List<Photo> photos;

    public List<Photo> getPhotos() {
        return photos;
    }

    /**
     * Holds the image string exactly as sent, with no base path added.
     */
    public class Photo {
        @SerializedName("gi_image")
        private String image;

        public String getImage() {
            return image;
        }
    }
}
