package base

/** The response models' base, under the name these models use. */
typealias BaseModel = model.BaseModel
