/*
 * Carousel section type with no binding of its own; it inherits the logging bind.
 */
package app.sections

class CarouselSection : BaseSection()
