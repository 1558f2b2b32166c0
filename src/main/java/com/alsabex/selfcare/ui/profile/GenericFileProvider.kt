package com.alsabex.selfcare.ui.profile

import androidx.core.content.FileProvider

/**
 * Adds no behaviour of its own; everything comes from FileProvider.
 */
class GenericFileProvider : FileProvider()
