/*
 * Models one Gson-mapped product entry: price, sku and specs come through the primary constructor,
 * and twenty private fields are filled from JSON keys. equals, hashCode and toString each walk the
 * same 23 fields in alphabetical order, so two results match only when every field matches.
 * ProductDetailsResponse compares its result lists through this equality. Absent keys keep their
 * defaults, while explicit JSON nulls become null; the comparisons treat null as a distinct value,
 * and null hashes to 0.
 */
package app.ordering

import com.google.gson.annotations.SerializedName

/**
 * A plain Any() compares and hashes by identity. Sharing this one instance makes defaulted
 * externalRules fields equal, and hash alike, across all results.
 */
private val DEFAULT_EXTERNAL_RULES: Any = Any()

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-arg constructor. Gson can
 * then build instances and keep these defaults for any key that is missing.
 */
class ProductDetailsResult(
    @SerializedName("price")
    val price: Price = Price(0),

    @SerializedName("sku")
    val sku: String? = "",

    @SerializedName("specs")
    val specs: DobDelayedDismissRunnable? = DobDelayedDismissRunnable()
) {

    // The private fields below are written by Gson through reflection. Within this class they are
    // read only by equals, hashCode and toString.
    @SerializedName("attachments")
    private var attachments: String? = ""

    @SerializedName("available_quantity")
    private var availableQuantity: Int? = 0

    @SerializedName("code")
    private var code: String? = ""

    @SerializedName("deleted_at")
    private var deletedAt: String? = ""

    @SerializedName("description")
    private var description: String? = ""

    @SerializedName("disclaimer")
    private var disclaimer: String? = ""

    /**
     * Gson fills an Any field with maps, lists, strings, doubles or booleans, which compare by
     * value; the default is one shared Any(), so defaults from different instances are equal.
     */
    @SerializedName("external_rules")
    private var externalRules: Any? = DEFAULT_EXTERNAL_RULES

    @SerializedName("id")
    private var id: String? = ""

    @SerializedName("images")
    private var images: String? = ""

    @SerializedName("parent_product")
    private var parentProduct: String? = ""

    @SerializedName("plan_addon_mappings")
    private var planAddonMappings: String? = ""

    @SerializedName("priority")
    private var priority: String? = ""

    @SerializedName("product_code")
    private var productCode: String? = ""

    @SerializedName("product_name")
    private var productName: String? = ""

    @SerializedName("sub_title")
    private var subTitle: String? = ""

    @SerializedName("tags")
    private var tags: String? = ""

    @SerializedName("tenants")
    private var tenants: String? = ""

    @SerializedName("term")
    private var term: String? = ""

    @SerializedName("title")
    private var title: String? = ""

    @SerializedName("visible")
    private var visible: Boolean? = false

    // Compares fields with ==, which is null-safe for nullable types: two nulls match, and null
    // never matches a non-null value. The first mismatch returns false, so later fields are
    // skipped.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductDetailsResult) {
            return false
        }

        val productDetailsResult = other
        if (this.attachments != productDetailsResult.attachments) {
            return false
        }
        if (this.availableQuantity != productDetailsResult.availableQuantity) {
            return false
        }
        if (this.code != productDetailsResult.code) {
            return false
        }
        if (this.deletedAt != productDetailsResult.deletedAt) {
            return false
        }
        if (this.description != productDetailsResult.description) {
            return false
        }
        if (this.disclaimer != productDetailsResult.disclaimer) {
            return false
        }
        // When Gson has filled this field, it holds maps, lists or primitives that compare
        // structurally. The shared default equals only itself.
        if (this.externalRules != productDetailsResult.externalRules) {
            return false
        }
        if (this.id != productDetailsResult.id) {
            return false
        }
        if (this.images != productDetailsResult.images) {
            return false
        }
        if (this.parentProduct != productDetailsResult.parentProduct) {
            return false
        }
        if (this.planAddonMappings != productDetailsResult.planAddonMappings) {
            return false
        }
        // price is compared through Price.equals, which checks currency, prefix and value.
        if (this.price != productDetailsResult.price) {
            return false
        }
        if (this.priority != productDetailsResult.priority) {
            return false
        }
        if (this.productCode != productDetailsResult.productCode) {
            return false
        }
        if (this.productName != productDetailsResult.productName) {
            return false
        }
        if (this.sku != productDetailsResult.sku) {
            return false
        }
        if (this.specs != productDetailsResult.specs) {
            return false
        }
        if (this.subTitle != productDetailsResult.subTitle) {
            return false
        }
        if (this.tags != productDetailsResult.tags) {
            return false
        }
        if (this.tenants != productDetailsResult.tenants) {
            return false
        }
        if (this.term != productDetailsResult.term) {
            return false
        }
        if (this.title != productDetailsResult.title) {
            return false
        }
        if (this.visible != productDetailsResult.visible) {
            return false
        }
        return true
    }

    // Folds the same 23 fields in the same order as equals. Each step adds one field's hash, using
    // 0 for null, and then multiplies by 31; the last field is added without a multiply, and Int
    // overflow wraps. Any field added to equals must also be added here, or equal results could
    // hash differently.
    override fun hashCode(): Int {
        var i = 0
        var hashCode = (if (this.attachments == null) 0 else this.attachments.hashCode()) * 31
        // An Int hashes to itself, so a running hash of 0 and availableQuantity 3 give (0 + 3) *
        // 31 = 93.
        hashCode = (hashCode + (if (this.availableQuantity == null) 0 else this.availableQuantity.hashCode())) * 31
        hashCode = (hashCode + (if (this.code == null) 0 else this.code.hashCode())) * 31
        hashCode = (hashCode + (if (this.deletedAt == null) 0 else this.deletedAt.hashCode())) * 31
        hashCode = (hashCode + (if (this.description == null) 0 else this.description.hashCode())) * 31
        hashCode = (hashCode + (if (this.disclaimer == null) 0 else this.disclaimer.hashCode())) * 31
        hashCode = (hashCode + (if (this.externalRules == null) 0 else this.externalRules.hashCode())) * 31
        hashCode = (hashCode + (if (this.id == null) 0 else this.id.hashCode())) * 31
        hashCode = (hashCode + (if (this.images == null) 0 else this.images.hashCode())) * 31
        hashCode = (hashCode + (if (this.parentProduct == null) 0 else this.parentProduct.hashCode())) * 31
        hashCode = (hashCode + (if (this.planAddonMappings == null) 0 else this.planAddonMappings.hashCode())) * 31
        // price has a non-null type, so it is hashed through Price.hashCode without a null check.
        hashCode = (hashCode + this.price.hashCode()) * 31
        hashCode = (hashCode + (if (this.priority == null) 0 else this.priority.hashCode())) * 31
        hashCode = (hashCode + (if (this.productCode == null) 0 else this.productCode.hashCode())) * 31
        hashCode = (hashCode + (if (this.productName == null) 0 else this.productName.hashCode())) * 31
        hashCode = (hashCode + (if (this.sku == null) 0 else this.sku.hashCode())) * 31
        hashCode = (hashCode + (if (this.specs == null) 0 else this.specs.hashCode())) * 31
        hashCode = (hashCode + (if (this.subTitle == null) 0 else this.subTitle.hashCode())) * 31
        hashCode = (hashCode + (if (this.tags == null) 0 else this.tags.hashCode())) * 31
        hashCode = (hashCode + (if (this.tenants == null) 0 else this.tenants.hashCode())) * 31
        hashCode = (hashCode + (if (this.term == null) 0 else this.term.hashCode())) * 31
        hashCode = (hashCode + (if (this.title == null) 0 else this.title.hashCode())) * 31
        // visible contributes 1231 for true, 1237 for false and 0 for null, following the JVM
        // Boolean hash.
        if (this.visible != null) {
            i = this.visible.hashCode()
        }
        return hashCode + i
    }

    // Prints all 23 fields in equals order. A defaulted externalRules prints as java.lang.Object@
    // followed by its hex hash, and specs prints with its own toString.
    override fun toString(): String {
        return "ProductDetailsResult(attachments=" + this.attachments + ", availableQuantity=" + this.availableQuantity + ", code=" + this.code + ", deletedAt=" + this.deletedAt + ", description=" + this.description + ", disclaimer=" + this.disclaimer + ", externalRules=" + this.externalRules + ", id=" + this.id + ", images=" + this.images + ", parentProduct=" + this.parentProduct + ", planAddonMappings=" + this.planAddonMappings + ", price=" + this.price + ", priority=" + this.priority + ", productCode=" + this.productCode + ", productName=" + this.productName + ", sku=" + this.sku + ", specs=" + this.specs + ", subTitle=" + this.subTitle + ", tags=" + this.tags + ", tenants=" + this.tenants + ", term=" + this.term + ", title=" + this.title + ", visible=" + this.visible + ")"
    }
}
