package circlet.client.api.mc

/**
 * Converts a chat message into its MC form. A block without a style falls back to PRIMARY for the
 * message and is handed to every section as their default; plain text becomes a single extended
 * PRIMARY inline text in a V2 outline, with no sections.
 */
fun ChatMessage.toMc(): MCMessage =
    when (this) {
        is ChatMessage.Block -> MCMessage(
            style = this.style ?: MessageStyle.PRIMARY,
            outline = this.outline?.toMc(),
            sections = this.sections.map { it.toMc(this.style ?: MessageStyle.PRIMARY) }
        )
        is ChatMessage.Text -> MCMessage(
            style = MessageStyle.PRIMARY,
            outline = MCOutlineV2(
                listOf(
                    MCInlineText(
                        text = this.text,
                        extended = true,
                        style = MessageStyle.PRIMARY
                    ).toMCInlineElement()
                )
            ),
            sections = listOf()
        )

    }

// Fails for element types that have no MC counterpart
private fun Any.errorNotSupported(): Nothing = error("${this::class.simpleName} is not supported")

/**
 * The else branch throws for outline types other than the two handled here.
 */
@Suppress("UNREACHABLE_CODE")
private fun MessageOutlineBase.toMc(): MCOutline = when (this) {
    is MessageOutline -> MCOutlineLegacy(
        icon = icon?.let {
            // Outline icons are always PRIMARY, whatever style the message has.
            MCIcon(
                iconResource = it.icon,
                style = MessageStyle.PRIMARY
            ).toMCElement()
        },
        text = toMcText(text, MessageStyle.PRIMARY, MessageTextSize.SMALL)
    )
    is MessageOutlineElements -> MCOutlineV2(
        content = this.elements.map { it.toMc().toMCInlineElement() }
    )
    else -> errorNotSupported()
}

/**
 * Shared builder for plain text: always extended and never with an accessory.
 */
private fun toMcText(text: String, style: MessageStyle, size: MessageTextSize): MCText =
    MCText(
        text = text,
        extended = true,
        accessory = null,
        style = style,
        size = size
    )

/**
 * A section with no style inherits the message style, and one with no text size makes its elements
 * REGULAR. Headers are always PRIMARY and LARGE, footers SECONDARY and SMALL.
 */
@Suppress("UNREACHABLE_CODE")
private fun MessageSectionElement.toMc(messageStyle: MessageStyle): MCElement = when (this) {
    is MessageDivider -> {
        MCDivider()
    }
    is MessageSection -> {
        MCSection(
            elements = this.elements.map { it.toMc(this.textSize ?: MessageTextSize.REGULAR) },
            style = this.style ?: messageStyle,
            header = this.header?.let { toMcText(it, MessageStyle.PRIMARY, MessageTextSize.LARGE) },
            footer = this.footer?.let { toMcText(it, MessageStyle.SECONDARY, MessageTextSize.SMALL) }
        )
    }
    else -> errorNotSupported()
}.toMCElement()

/**
 * defaultTextSize comes from the enclosing section and is only used by fields whose own name or
 * value size is null.
 */
@Suppress("UNREACHABLE_CODE")
private fun MessageBlockElement.toMc(defaultTextSize: MessageTextSize): MCElement = when (this) {
    is MessageControlGroup -> MCGroup(
        elements = this.elements.map { it.toMc() }
    )
    is MessageDivider -> MCDivider()
    is MessageFields -> MCFields(
        fields = this.fields.map {
            // Name and value sizes resolve separately, so a field group can set just one of them
            // and leave the other to the section.
            it.toMc(
                nameTextSize = this.nameTextSize ?: defaultTextSize,
                valueTextSize = this.valueTextSize ?: defaultTextSize
            )
        }
    )
    is MessageText -> MCText(
        text = this.content,
        extended = true,
        accessory = this.accessory?.toMC(),
        style = this.style,
        size = this.size
    )
    is MessageInlineGroup -> MCInlineGroup(
        content = this.elements.map { it.toMc().toMCInlineElement() },
        accessory = this.accessory?.toMC(),
        size = this.textSize
    )
    else -> errorNotSupported()
}.toMCElement()

@Suppress("UNREACHABLE_CODE")
private fun MessageInlineElement.toMc(): MCInlineElementDetails = when (this) {
    is MessageInlineText -> MCInlineText(
        text = this.text,
        extended = true,
        style = this.style
    )
    is MessageIcon -> MCIcon(
        iconResource = this.icon.icon,
        style = this.style
    )
    is MessageTag -> MCTag(
        text = this.text,
        style = this.style
    )
    is MessageButton -> MCButton(
        text = this.text,
        style = this.style,
        action = this.action.toMc(),
        disabled = this.disabled
    )
    is MessageTimestamp -> MCTimestamp(
        timestamp = this.ts,
        style = this.style,
        format = this.format,
        strikethrough = this.strikethrough
    )
    else -> errorNotSupported()
}

/**
 * Control groups accept buttons only; any other control element throws.
 */
private fun MessageControlElement.toMc(): MCElement = when (this) {
    is MessageButton -> MCButton(
        text = this.text,
        style = this.style,
        action = this.action.toMc(),
        disabled = this.disabled
    )
    else -> errorNotSupported()
}.toMCElement()

/**
 * Post actions go to the server with their id and payload; URL navigation becomes a client-side
 * action whose id is taken from its context.
 */
private fun MessageAction.toMc(): MCAction = when (this) {
    is PostMessageAction -> MCAction.serverSide(this.actionId, this.payload)
    is NavigateUrlAction -> {
        val context = NavigateUrlActionContext(
            url = this.url,
            withBackUrl = this.withBackUrl,
            openInNewTab = this.openInNewTab
        )
        MCAction.clientSide(context.actionId, MCClientSideAction(context))
    }
    else -> errorNotSupported()
}

/**
 * Each field becomes a name and value pair. Legacy string fields are rendered as PRIMARY text,
 * while V2 fields become inline groups with no accessory.
 */
private fun MessageFieldElement.toMc(nameTextSize: MessageTextSize, valueTextSize: MessageTextSize): Pair<MCElement, MCElement> = when (this) {
    is MessageField -> toMcText(first, MessageStyle.PRIMARY, nameTextSize).toMCElement() to toMcText(second, MessageStyle.PRIMARY, valueTextSize).toMCElement()
    is MessageFieldV2 -> first.toMc(nameTextSize).toMCElement() to second.toMc(valueTextSize).toMCElement()
    else -> errorNotSupported()
}

private fun List<MessageInlineElement>.toMc(textSize: MessageTextSize): MCInlineGroup =
    MCInlineGroup(
        content = this.map { it.toMc().toMCInlineElement() },
        accessory = null,
        size = textSize
    )

/**
 * Accessories may be icons, images or tags; any other kind throws.
 */
private fun MessageAccessoryElement.toMC(): MCElement = when (this) {
    is MessageIcon -> MCIcon(
        iconResource = this.icon.icon,
        style = this.style
    )
    is MessageImage -> MCImage(url = this.src)
    is MessageTag -> MCTag(
        text = this.text,
        style = this.style
    )
    else -> errorNotSupported()
}.toMCElement()
