package serialization

/** Gson's field-name annotation, under the name the models of this package use. */
typealias SerializedName = com.google.gson.annotations.SerializedName
