package circlet.completion

/**
 * A message as the editor shows it, with the completed entities found while unwrapping it.
 */
data class UnwrappedMessage(val clientView: String, val completions: List<Any?> = emptyList())
