package circlet.client.api.attachments

data class PreviewInfo(
    /* If attachment has preview now */
    val doesPreviewExist: Boolean,

    /* If preview for attachment can be created */
    val canCreatePreview: Boolean
) {
    companion object {
        /**
         * An existing preview always reports canCreatePreview as false, so callers never create a
         * second one.
         */
        fun exists() = PreviewInfo(doesPreviewExist = true, canCreatePreview = false)
        fun doesNotExist(canCreatePreview: Boolean) =
            PreviewInfo(doesPreviewExist = false, canCreatePreview = canCreatePreview)
    }
}
