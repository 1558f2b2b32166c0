package model

import org.json.JSONObject

/** The parts of a server error that travel with the error exceptions: its data and the actions it offers. */
class IndexedFunctionAdapter {

    /** The error's data object, as the server sent it. */
    class ErrorData(@JvmField val json: JSONObject)

    /** An action offered with an error: the button's label and the deep link it opens. */
    class Action(@JvmField val label: String?, @JvmField val deepLink: String?)
}
