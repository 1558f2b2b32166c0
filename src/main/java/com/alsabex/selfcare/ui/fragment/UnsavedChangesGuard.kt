/*
 * Declares one check for whether a screen holds unsaved edits.
 */
package com.alsabex.selfcare.ui.fragment

interface UnsavedChangesGuard {
    fun hasUnsavedChanges(): Boolean
}
