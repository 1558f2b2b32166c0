/*
 * Fetches a survey by id and turns it into SurveyHolder objects for display. The API call runs on
 * the IO scheduler, results are observed on the main thread, and the call is passed through
 * withRetries. The response is then flattened so that each entry in surveys becomes one
 * SurveyHolder. Each holder has a header card, item cards and a footer buttons card, plus three
 * popup sections built by createPopUpSection. Missing text becomes an empty string, and a missing
 * count defaults to 2.
 */
package com.alsabex.selfcare.v2.nps.repo

import androidx.activity.result.RetriesAndTransactions

import io.reactivex.Observable

import com.alsabex.selfcare.v2.nps.dto.converters.PopupConverter.MediaUrlTypes
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection

import app.nps.card.AlignedTextCard
import app.nps.card.NpsButtonsCard
import app.nps.card.NpsCard
import app.nps.cards.createCard
import app.nps.model.MediaUrlsItem
import app.nps.model.Popup
import app.nps.model.SurveyData
import api.survey.SurveyApi
import survey.model.SurveyHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import logging.AppLogger
import io.reactivex.schedulers.Schedulers

import io.reactivex.internal.operators.mixed.SingleFlatMapObservable

class NpsRepo(val api: SurveyApi) {

    fun getNpsSurvey(surveyId: String): SingleFlatMapObservable<SurveyData, SurveyHolder> {
        val survey = api.getSurvey(surveyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // A null surveys list becomes empty, so the observable completes without emitting.
        return SingleFlatMapObservable<SurveyData, SurveyHolder>(RetriesAndTransactions.withRetries(2L, survey)) { recipe ->
            Observable.fromIterable(recipe.surveys?.toList().orEmpty())
                .map {
                    // The header card always comes first, even when the header or its title is
                    // missing.
                    val cardsList = mutableListOf<NpsCard>(
                        AlignedTextCard(
                            CardType.HEADER,
                            it.header?.title ?: ""
                        )
                    )
                    // Item cards go into their own list, so if one throws, only the cards made
                    // before it are kept and the header and footer are still added.
                    val npsCards = mutableListOf<NpsCard>()
                    try {
                        it.items?.forEach { item ->
                            createCard(
                                item?.type,
                                item
                            )?.let { npsCards.add(it) }
                        }
                    } catch (ex: Exception) {
                        AppLogger.logException(ex)
                    }
                    cardsList.addAll(npsCards.toList())

                    // apply runs on a null footer too, so a footer card with two empty titles is
                    // always appended.
                    it.footer.apply {
                        val dismissBtn = this?.dismissButton?.title ?: ""
                        val actionBtn = this?.actionButton?.title ?: ""

                        cardsList.add(
                            NpsButtonsCard(
                                CardType.FOOTER,
                                NpsButtonsCard.DismissButton(dismissBtn),
                                NpsButtonsCard.ActionButton(actionBtn)
                            )
                        )
                    }
                    // The popups come from the recipe rather than the single survey, so every
                    // holder from one response gets the same popup content; a null popup still
                    // yields a section of empty strings.
                    val popUpStart = recipe.popupStart.let { i ->
                        createPopUpSection(CardType.POP_UP_START, i)
                    }
                    val popUpUnfinished = recipe.popupUnfinished.let { i ->
                        createPopUpSection(CardType.POP_UP_UNFINISHED, i)
                    }
                    val popUpEnd = recipe.popupEnd.let { i ->
                        createPopUpSection(CardType.POP_UP_END, i)
                    }
                    SurveyHolder(
                        popUpStart,
                        popUpUnfinished,
                        popUpEnd,
                        recipe.count ?: 2,
                        cardsList
                    )
                }
        }
    }

    /**
     * Maps a possibly null Popup to a PopUpSection, replacing each missing value with an empty
     * string.
     */
    private fun createPopUpSection(type: CardType, i: Popup?): PopUpSection {
        val id: String = i?.id ?: ""
        val title: String = i?.title ?: ""
        val text: String = i?.description ?: ""
        val mediaUrls: List<MediaUrlsItem?>? = i?.mediaUrls
        // The match is case-sensitive; for media types high→A and low→B, smallImage is B,
        // largeImage is A, and a type such as LOW matches neither, giving an empty string.
        val smallImage: String =
            mediaUrls?.firstOrNull { it?.type.equals(MediaUrlTypes.LOW.quality, false) }?.url
                ?: ""
        val largeImage: String =
            mediaUrls?.firstOrNull { it?.type.equals(MediaUrlTypes.HIGH.quality, false) }?.url
                ?: ""
        // The large image is passed first and the small one second.
        val imageHolder: PopUpSection.ImageDataHolder =
            PopUpSection.ImageDataHolder(largeImage, smallImage)
        val dismissText: String = i?.footer?.dismissButton?.title ?: ""
        val dismissBtn: PopUpSection.PopupFooter.DismissButton =
            PopUpSection.PopupFooter.DismissButton(dismissText)
        val actionText: String = i?.footer?.actionButton?.title ?: ""
        val actionBtn: PopUpSection.PopupFooter.ActionButton =
            PopUpSection.PopupFooter.ActionButton(actionText)
        val footer: PopUpSection.PopupFooter = PopUpSection.PopupFooter(dismissBtn, actionBtn)
        return PopUpSection(type, id, title, text, imageHolder, footer)
    }
}
