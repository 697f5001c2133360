package circlet.platform.api

/**
 * Details of an unfurl shown as an attachment rather than inline.
 */
interface AttachmentUnfurlDetails : UnfurlDetails
