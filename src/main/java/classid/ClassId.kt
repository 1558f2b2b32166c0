package classid

/**
 * Identifies [shortName] inside [packageName].
 */
class ClassId(val packageName: QualifiedName, val shortName: SimpleName) {
    /**
     * Always null for ids built from a package and a short name.
     */
    val localClass: QualifiedName? = null
    /**
     * Always null for ids built from a package and a short name.
     */
    val outerClass: QualifiedName? = null

    /**
     * Compares the same four fields that hashCode combines, so keep the two in step.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ClassId) return false

        if (packageName != other.packageName) return false
        if (outerClass != other.outerClass) return false
        if (shortName != other.shortName) return false
        if (localClass != other.localClass) return false

        return true
    }

    override fun hashCode(): Int {
        var result = packageName.hashCode()
        // With outerClass and localClass null, each adds 0, so the hash is
        // 31*(31*(31*packageHash)+shortHash).
        result = 31 * result + (outerClass?.hashCode() ?: 0)
        result = 31 * result + shortName.hashCode()
        result = 31 * result + (localClass?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
            buildString {
                // Dots become slashes: a package printing as a.b with short name Foo gives
                // "a/b/Foo".
                append(packageName.asString().replace('.', '/'))
                append("/")
                if (outerClass != null) {
                    append(outerClass)
                    append(".")
                }
                append(shortName)
            }

    companion object {
        init {
            QualifiedName.of(ReservedNames.DEFAULT)
        }
    }
}
