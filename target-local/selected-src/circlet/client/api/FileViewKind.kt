package circlet.client.api

/**
 * Unknown sits before CSV, so ordinals do not follow alphabetical order.
 */
enum class FileViewKind {
    Text,
    Image,
    MD,
    JupyterNotebook,
    Unknown,
    CSV
}
