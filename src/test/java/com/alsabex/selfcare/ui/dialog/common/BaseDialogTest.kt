package com.alsabex.selfcare.ui.dialog.common

import org.junit.Test

/** The Java dialogs load on a plain JVM, as on a device, where Activity.getTitle() stays final. */
class BaseDialogTest {

    @Test
    fun javaDialogsOverrideNoFinalActivityMethod() {
        for (name in listOf("UserPasscodeValidateDialog", "touchid.UserTouchIdValidateDialog", "CustomDialog")) {
            Class.forName("com.alsabex.selfcare.ui.dialog.$name", false, javaClass.classLoader)
        }
    }
}
