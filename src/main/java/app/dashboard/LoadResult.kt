/*
 * Carries a loaded value or the exception raised in its place, with value-based equality over
 * data, response and throwable. equals and hashCode read the same three fields, so equal results
 * always hash alike.
 */
package app.dashboard

import retrofit2.Response

class LoadResult<T>(val data: T?, throwable: Exception?) {

  @Suppress("unused")
  val response: Response<*>? = null

  /**
   * Stored as Throwable, widening the Exception that the constructor accepts.
   */
  val throwable: Throwable? = throwable

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LoadResult<*>) return false
    if (data  != other.data) return false
    if (response != other.response) return false
    if (throwable != other.throwable) return false
    return true
  }

  /**
   * Null fields count as 0; for example, a data hash of 5 with the others null gives (5*31+0)*31+0
   * = 4805.
   */
  override fun hashCode(): Int {
    var result = data?.hashCode() ?: 0
    result = 31 * result + (response?.hashCode() ?: 0)
    result = 31 * result + (throwable?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "Result(data=$data, response=$response, throwable=$throwable)"
}
