/*
 * Banner section type that adds no binding and keeps the base bind, which only logs.
 */
package app.sections

class BannerSection : BaseSection()
