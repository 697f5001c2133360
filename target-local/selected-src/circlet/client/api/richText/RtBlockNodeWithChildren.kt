package circlet.client.api.richText

interface RtBlockNodeWithChildren : RtBlockNode, RtNodeWithChildren
