package circlet.client.api.richText

/**
 * Colwidth here holds doubles, while the current cell fields use integer lists.
 */
@Deprecated("Use RtTableRowContent fields instead")
data class RtTableCellAttrs(
    val rowspan: Int = 1,
    val colspan: Int = 1,
    val colwidth: List<Double>? = null
)
