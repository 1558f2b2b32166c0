// Stand-in for a Google measurement SDK internal (a flag provider) under the obfuscated name
// com.google.android.gms.internal.measurement.q8_2; app.support.NoOpHandler keeps one instance.
// No members are called.
package com.google.android.gms.internal.measurement

class q8_2
