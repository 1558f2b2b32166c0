package model

/** Common base of the server response models. */
open class BaseModel
