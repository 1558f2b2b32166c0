/*
 * Gson model of the plan change details screen: Details holds one Content, which holds a header
 * Section, a bottom Section and a Footer, and each Section holds a title and a list of Items. Gson
 * fills the private fields by their serialized names, and a key the JSON lacks leaves its field
 * null, so any accessor here can return null.
 */
package app.plan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The plan change details screen: a header list, a bottom list and a footer text. */
public class Details {
    @SerializedName("content")
    private Content content;

    public Content content() {
        return content;
    }

    public static class Content {
        @SerializedName("header")
        private Section header;
        @SerializedName("bottom")
        private Section bottom;
        @SerializedName("footer")
        private Footer footer;

        public Section header() {
            return header;
        }

        public Section bottom() {
            return bottom;
        }

        public Footer footer() {
            return footer;
        }
    }

    public static class Section {
        @SerializedName("title")
        private String title;
        @SerializedName("items")
        private List<Item> items;

        public String title() {
            return title;
        }

        /**
         * Returns the list Gson built, not a copy; it is null when the JSON has no items array.
         */
        public List<Item> items() {
            return items;
        }
    }

    /**
     * Unlike the other classes, Item has public fields and no accessors.
     */
    public static class Item {
        @SerializedName("title")
        public String title;
        @SerializedName("icon")
        public String icon;
    }

    public static class Footer {
        @SerializedName("text")
        private String text;

        public String text() {
            return text;
        }
    }
}
