package circlet.client.api.richText

/**
 * Implemented by nodes whose alignment is always set, never null.
 */
interface RtTextAlignable {
    val textAlign: RtTextAlign
}
