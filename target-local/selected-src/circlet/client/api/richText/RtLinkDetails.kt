package circlet.client.api.richText

interface RtLinkDetails
