package com.alsabex.selfcare.data.model

/** Common base of the screen data models that the cards bind. */
open class BaseDataModel
