package com.alsabex.selfcare.util

/** The short-toast helper, as toast.ToastHelper holds it. */
typealias ToastHelper = toast.ToastHelper
