// Stand-in for an obfuscated class of the rd platform's Code With Me transport (com.jetbrains.rd.platform.codeWithMe.K.u, not
// available): a state of a transport channel (J.value) that CwmGuestsConnectionStatisticsManager tells apart from the others.
package com.jetbrains.rd.platform.codeWithMe.K

class u
