package app.support.model2

/** The help centre's categories, sections and articles, as FaqRepo zips them. */
typealias SupportContentBundle = ResponseZipHolder
