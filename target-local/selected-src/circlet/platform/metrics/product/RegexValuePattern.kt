package circlet.platform.metrics.product

class RegexValuePattern(val regex: Regex) : ColumnValuePattern<String> {
    override fun accepts(value: String): Boolean = regex.matches(value)
}
