/*
 * Gson-mapped record holding a department's name, id and label, each a non-null String.
 */
package app.support.model

import com.google.gson.annotations.SerializedName

data class Department(
        @SerializedName("name")
        val name: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("label")
        val label: String) {


}
