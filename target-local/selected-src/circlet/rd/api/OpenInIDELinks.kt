package circlet.rd.api

data class OpenInIDELinks(val gatewayLink: String, val toolboxLink: String?)
