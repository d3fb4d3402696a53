/*
 * Picks the concrete MessagePayload subtype for a JSON object by looking at its keys. An explicit
 * payload_type wins. Without it, an object with content is Text when it also has from or host, and
 * TextDivider when it has neither. Anything else becomes Unknown.
 */
package com.fennotra.news.datalayer.classes.myClasses

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer

object MessagePayloadSerializer : JsonContentPolymorphicSerializer<MessagePayload>(MessagePayload::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<MessagePayload> {
        // element.jsonObject throws if the payload is not a JSON object, so arrays or primitives
        // fail decoding instead of becoming Unknown.
        val serializer = when {
            // 1. Check for explicit discriminator
            element.jsonObject.containsKey("payload_type") -> {
                // A JSON null or an unlisted value yields Unknown, while a nested object or array
                // here throws from jsonPrimitive.
                when (element.jsonObject["payload_type"]?.jsonPrimitive?.contentOrNull) {
                    "TEXT" -> serializer(Text::class.java)
                    "TEXT_DIVIDER" -> serializer(TextDivider::class.java)
                    else -> serializer(Unknown::class.java)
                }
            }

            // 2. Distinguish between normal text messages and dividers
            element.jsonObject.containsKey("content") -> {
                // Normal user messages have 'from' or 'host' fields
                if (element.jsonObject.containsKey("from") || element.jsonObject.containsKey("host")) {
                    serializer(Text::class.java)
                } else {
                    // Otherwise it's a divider
                    serializer(TextDivider::class.java)
                }
            }

            // 3. Fallback
            else -> serializer(Unknown::class.java)
        }

        @Suppress("UNCHECKED_CAST")
        return serializer as DeserializationStrategy<MessagePayload>
    }
}
