/*
 * Response model that Gson fills from JSON, with a code, a header and a nested data block of
 * partner and policy lists. The fields are private with no accessors in this class, so their
 * values arrive through Gson's field mapping of the named keys. equals, hashCode and toString all
 * use the same fields, and equality descends into the nested block, whose lists compare element by
 * element through List equality. Any field may be null when its key is missing from the JSON.
 */
package app.insurance

import com.google.gson.annotations.SerializedName

class InsurancePoliciesAndPartnersModel {

  @SerializedName("code")
  private var code: Int? = null

  @SerializedName("header")
  private var header: String? = null

  @SerializedName("data")
  private var data: InsurancePoliciesData? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InsurancePoliciesAndPartnersModel) return false
    if (code != other.code) return false
    if (header != other.header) return false
    if (data  != other.data) return false
    return true
  }

  override fun hashCode(): Int {
    var result = code?.hashCode() ?: 0
    result = 31 * result + (header?.hashCode() ?: 0)
    result = 31 * result + (data?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "InsurancePoliciesAndPartnersModel(code=$code, header=$header, data=$data)"

  /**
   * Nested data block whose lists hold untyped elements, so its equality depends on those
   * elements' own equals.
   */
  class InsurancePoliciesData {

    @SerializedName("partners")
    private var partners: List<Any?>? = null

    @SerializedName("policies")
    private var policies: List<Any?>? = null

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is InsurancePoliciesData) return false
      if (partners != other.partners) return false
      if (policies != other.policies) return false
      return true
    }

    /**
     * Null lists count as 0, matching equals, which treats two null lists as equal.
     */
    override fun hashCode(): Int {
      var result = partners?.hashCode() ?: 0
      result = 31 * result + (policies?.hashCode() ?: 0)
      return result
    }

    /**
     * Labelled "Data" rather than by the class name, so log output shows the short label.
     */
    override fun toString(): String =
        "Data(partners=$partners, policies=$policies)"
  }
}
