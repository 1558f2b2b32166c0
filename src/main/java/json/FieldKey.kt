package json

/** Gson's field-name annotation, under the name the leaderboard and survey models use. */
typealias FieldKey = com.google.gson.annotations.SerializedName
