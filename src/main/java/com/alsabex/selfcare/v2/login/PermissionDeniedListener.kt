package com.alsabex.selfcare.v2.login

// WebSignUpFragment's "permission denied" dialog button: it opens the app's settings page, as
// WebViewFragment's does.
typealias PermissionDeniedListener = com.alsabex.selfcare.util.webview.SettingsDialogListener
