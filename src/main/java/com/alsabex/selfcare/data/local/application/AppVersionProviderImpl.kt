/*
 * Supplies the app's version as list-item info: a label taken from the version name before its
 * first hyphen, and a count read as the installed version code.
 */
package com.alsabex.selfcare.data.local.application

import android.content.Context
import android.content.pm.PackageManager
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import app.model.ListItemInfo

class AppVersionProviderImpl(@JvmField val context: Context) : ListItemInfo {

    private val featureFlagDataStore by lazy {
        FeatureFlagDataStore(context, FeatureFlags::class.java.getAnnotation(Category::class.java))
    }

    // Version name without its region suffix.
    override fun getLabel(): String {
        // Splitting 7.11.0-AU on hyphens with limit 0 gives [7.11.0, AU], and element 0 is
        // returned.
        return Regex("-").split("7.11.0-AU", 0)[0]
    }

    override fun getCount(): Int {
        val context = this.context
        try {
            return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            // The checked lookup failure is rethrown unchecked, carrying the original exception
            // text.
            throw RuntimeException("Could not get package name: $e")
        }
    }
}
