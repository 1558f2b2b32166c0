// Stand-in for a Firebase In-App Messaging callback (not served by any registry here), under the obfuscated
// name the app uses: once the installation id is known, logs message's impression to the metrics service,
// which is not rebuilt, so nothing is sent.
package ah

import com.google.android.gms.tasks.OnSuccessListener
import ql.s0_2
import ul.h_2

class i(private val callbacks: s0_2, private val message: h_2) : OnSuccessListener<String> {
    override fun onSuccess(installationId: String) {}
}
