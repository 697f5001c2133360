package circlet.pipelines.api

/**
 * valueSeparator joins chosen values when allowMultiple is true.
 */
data class TextParameterOptionsDTO(val values: List<String>, val allowMultiple: Boolean, val valueSeparator: String)
