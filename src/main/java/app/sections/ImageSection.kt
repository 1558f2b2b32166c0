/*
 * Image section type with no binding override; the base bind logs instead.
 */
package app.sections

class ImageSection : BaseSection()
