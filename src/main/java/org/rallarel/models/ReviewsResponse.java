/*
 * Gson target for a "review" array; each review has a date, rating, text and the reviewer's name.
 */
package org.rallarel.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReviewsResponse {

    @SerializedName("review")
    private List<Review> reviews;

    public List<Review> getReviews() {
        return reviews;
    }

    public class Review {
        @SerializedName("r_date")
        private String date;

        /**
         * The rating arrives as a string, so any numeric use needs parsing by the caller.
         */
        @SerializedName("r_rating")
        private String rating;

        @SerializedName("r_review")
        private String review;

        /**
         * The reviewer's name comes from the c_name key, not from a user_name key.
         */
        @SerializedName("c_name")
        private String userName;

        public String getRating() {
            return rating;
        }

        public String getReview() {
            return review;
        }

        public String getUserName() {
            return userName;
        }

        public String getDate() {
            return date;
        }
    }
}
