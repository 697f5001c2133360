package circlet.rd.api

data class RdGatewayConnectionInfo(val originalLink: String, val relayAuthData: String, val relayLink: String, val version: String)
