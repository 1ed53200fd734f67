/*
 * Gson target that reads only the success flag, which stays false when the key is absent.
 */
package org.rallarel.models;

import com.google.gson.annotations.SerializedName;

public class SubmitReviewResponse {

    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
