package circlet.client.api.richText

@Deprecated("Use link mark attr mention instead")
interface RtMentionAttrs {
    companion object {
        /**
         * Sentinel id for a mention whose target could not be resolved.
         */
        const val UNRESOLVED_ID = "-1"
    }
}
