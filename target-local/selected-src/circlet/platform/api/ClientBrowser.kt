package circlet.platform.api

enum class ClientBrowser { Chrome, Firefox, Safari, Edge, Other }
