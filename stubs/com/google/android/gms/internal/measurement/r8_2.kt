// Stand-in for a Google measurement SDK internal (a flag provider) under the obfuscated name
// com.google.android.gms.internal.measurement.r8_2; app.support.NoOpHandler keeps one instance.
// No members are called.
package com.google.android.gms.internal.measurement

class r8_2
