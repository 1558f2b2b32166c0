// Stand-in for Firebase In-App Messaging's list of shown campaigns (not served by any registry here),
// under the obfuscated name mm.b_2 the app uses: a() lists the campaign ids, A() is the empty list.
package mm

class b_2(private val campaignIds: List<String>) {
    fun a(): List<String> = campaignIds

    companion object {
        private val EMPTY = b_2(emptyList())

        @JvmStatic
        fun A(): b_2 = EMPTY
    }
}
