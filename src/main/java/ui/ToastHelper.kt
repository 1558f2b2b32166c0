package ui

/** The short-toast helper, as toast.ToastHelper holds it. */
typealias ToastHelper = toast.ToastHelper
