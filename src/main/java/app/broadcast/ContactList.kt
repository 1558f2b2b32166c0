package app.broadcast

import hm.b_2

data class ContactList(@b_2("contacts") private val contacts: List<String>)
