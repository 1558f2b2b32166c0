// Stand-in for a Firebase In-App Messaging callback (not served by any registry here), under the obfuscated
// name the app uses: tells one of the app's listeners that message was shown.
package ik

import ql.l_2
import ul.h_2

class j_2(private val listener: l_2.e, private val kind: Int, private val message: h_2) : Runnable {
    override fun run() {
        listener.a.impressionDetected(message)
    }
}
