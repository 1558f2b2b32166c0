/*
 * Marks a function with an integer errorClass, default 0, that can be read by reflection at
 * runtime.
 */
package annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ErrorClassified(
    val errorClass: Int = 0,
)
