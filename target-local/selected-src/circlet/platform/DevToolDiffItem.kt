package circlet.platform

/**
 * How an arena changed since the last look: by [value] records.
 */
data class DevToolDiffItem(val value: Int, val kind: DevToolDiffKind)
