package com.alsabex.selfcare.ui.profile

import files.FileProviderHelper

/**
 * Adds no behaviour of its own; everything comes from FileProviderHelper.
 */
class GenericFileProvider : FileProviderHelper()
