package app.alerts

import hm.b_2

data class ErrorMessage(
    @b_2("message")
    private var message: String?,
    @b_2("subtitle")
    private var subtitle: String?,
    @b_2("title")
    private var title: String?
) {
    fun getMessage(): String? {
        return message
    }

    fun getTitle(): String? {
        return title
    }

    override fun toString(): String {
        return "Error(message=$message, subtitle=$subtitle, title=$title)"
    }
}
