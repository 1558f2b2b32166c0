package com.alsabex.selfcare.ui.profile

import androidx.core.content.FileProvider as FileProviderHelper

/**
 * Adds no behaviour of its own; everything comes from FileProviderHelper.
 */
class GenericFileProvider : FileProviderHelper()
