package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

val stringCFTag = CFTag("string")
val contactCFTag = CFTag("contact")
val fractionCFTag = CFTag("fraction")
val enumCFTag = CFTag("enum")
