package hex

/** The sixteen hexadecimal digits, indexed by nibble value. */
object HexDigits {
    @JvmField
    val digits = "0123456789abcdef".toCharArray()
}
