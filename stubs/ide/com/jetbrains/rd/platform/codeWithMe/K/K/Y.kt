// Stand-in for an obfuscated enum of the rd platform's Code With Me transport (com.jetbrains.rd.platform.codeWithMe.K.K.Y, not
// available): the kinds of transport a guest connects over, as CwmGuestsConnectionStatisticsManager maps them one to one.
package com.jetbrains.rd.platform.codeWithMe.K.K

enum class Y { WsRelay, TurnRelayQuic, Peer2PeerQuic, DirectTcp, Unknown }
