package com.fennotra.news.datalayer.classes.myClasses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A message payload of a kind this app does not show; its content is not read.
 */
@Serializable
@SerialName("UNKNOWN")
class Unknown : MessagePayload()
