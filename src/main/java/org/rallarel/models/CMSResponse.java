/*
 * Gson target for a "cms" array whose entries each carry a title and content.
 */
package org.rallarel.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CMSResponse {

    @SerializedName("cms")
    private List<CMS> cmsList;

    public List<CMS> getCmsList() {
        return cmsList;
    }

    /**
     * Filled only by deserialization; with private fields and no setters, callers can only read
     * it.
     */
    public class CMS {
        @SerializedName("cms_title")
        private String title;

        @SerializedName("cms_content")
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
