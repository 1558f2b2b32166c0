package app.model

/** The response models' base, under the name the cards use. */
typealias BaseModel = model.BaseModel
