package com.fennotra.news.datalayer.catalog.activities.pictureHunt

import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.toCopyrightItems
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.PictureHuntKeyword
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.view.utils.toLocalizedMonthYear
import java.time.ZonedDateTime

/**
 * Converts a [PictureHuntLabResponse] into domain [ActivityLabData.PictureHuntData].
 *
 * @param wordToTranslation Translation map keyed by challenge prompt.
 * @param progressId The progress ID passed on to the common lab data.
 * @param indexToTotalCount Pair of (currentIndex, totalCount).
 */
internal fun PictureHuntLabResponse.mapToPictureHuntData(
    wordToTranslation: Map<String, String>,
    progressId: String,
    indexToTotalCount: Pair<Int, Int>,
): ActivityLabData.PictureHuntData {
    // First, flatten all challenges into hotspots and add their respective phrase into the hotspots
    val allHotSpotsWithAssociatedPhrase = capabilities.challenges.flatMap { challenge ->
        challenge.choices.mapIndexed { index, choice ->
            val hotspot = choice.hotSpot
            // The key is set on the response's own hotspot: prompt plus choice index, so prompt
            // "cat" with two choices gives "cat0" and "cat1". Repeated prompts produce repeated
            // keys.
            hotspot.key = "${challenge.prompt}$index"
            
            // The prompt is kept so groupBy can merge challenges that share it into one keyword,
            // in first-seen order.
            challenge.prompt to hotspot
        }
    }

    // Second, we group all hotspots with their phrases
    val phraseWithHotspots = allHotSpotsWithAssociatedPhrase.groupBy(
        keySelector = { it.first },
        valueTransform = { it.second }
    )

    // Third, assemble mapped keywords
    val keywords = phraseWithHotspots.map { (phrase, hotspots) ->
        val target = phrase.capitalize()
        // A prompt missing from the map gets an empty translation instead of failing.
        val translation = wordToTranslation[phrase].orEmpty()
        // Audio comes only from the first challenge with this prompt, first choice; first() throws
        // if that challenge has no choices.
        val audioUrl = capabilities.challenges.first { it.prompt == phrase }.choices.first().soundResourceUrl
        PictureHuntKeyword(
            label = target,
            definition = translation,
            audioUrl = audioUrl,
            hotSpots = hotspots,
        )
    }

    // datePublished must be an ISO zoned date-time; ZonedDateTime.parse throws otherwise.
    return ActivityLabData.PictureHuntData(
        commonData = CommonActivityLabData(
            title = title,
            id = labId,
            serviceId = idFromService,
            language = language,
            intro = intro,
            backgroundImageUrl = backgroundImage,
            resourceDialogData = ResourceDialogData(
                copyrights = capabilities.content.toCopyrightItems(),
                datePublished = ZonedDateTime.parse(datePublished).toLocalizedMonthYear(),
            ),
            progressId = progressId,
            learningSlug = type,
            activityIndexToTotalCount = indexToTotalCount,
            maxAnswerAttempts = maxAnswerAttempts,
            neutralFeedbackBehavior = neutralFeedbackBehavior,
        ),
        keywords = keywords,
    )
}
