// Library names under other spellings: Gson's JSON field-name annotation, as the analytics model
// (instrumentation/clevertap/model/Analytics) names it.
package serialization

typealias JsonKey = com.google.gson.annotations.SerializedName
