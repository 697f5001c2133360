// Stand-in for code-with-me's lobby protocol (com.jetbrains.codeWithMe.protocol, not available): the transports the lobby is told of.
package com.jetbrains.codeWithMe.protocol

enum class CodeWithMeTransport { WsRelay, TurnRelayQuic, Peer2PeerQuic, DirectTcp, Unknown }
