/*
 * Loads help content from the repo on background schedulers and hands it to the UI through
 * LiveData and PublishSubject fields: FAQ categories, the sections of one category, one article
 * body and contact-us data. Each fetch method builds its own Rx chain. The chain posts
 * View.VISIBLE to a progress field on subscribe. It posts View.GONE on failure and, in most
 * chains, on success. Failures are reported through a matching error subject or hasError.
 * getFaqData stores its loaded state in currentState, and getSectionFromId reads it to avoid
 * refetching categories. Every subscription is added to one CompositeDisposable, which onCleared
 * clears.
 */
package com.alsabex.selfcare.v2.faq.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import com.alsabex.selfcare.faq.models.Section
import com.alsabex.selfcare.v2.faq.repo.FaqRepo
import com.alsabex.selfcare.zendesk.model.ZDArticle
import help.analytics2.HelpEventTracker
import app.support.model.FaqCategory
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.flowable.FlowableCreate
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn
import io.reactivex.internal.operators.flowable.FlowableFilter
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.subscribers.LambdaSubscriber
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import model.ContactItem
import model.ContactUsData
import model.FaqListItem
import app.support.model2.SupportSharedState
import app.helpcontact.HelpContactUsReq as ContentRequest
import extensions.addDisposable
import kotlin.Pair
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable

class FaqViewModel(
        private val repo: FaqRepo,
        val navigator: HelpEventTracker
):ViewModel() {

    /**
     * Outcome of the category fetch. Subscribers of faqLoaded only ever see FaqLoaded, because
     * getFaqData filters FaqEmpty out.
     */
    sealed class FaqState{
        object FaqEmpty:FaqState()
        class FaqLoaded(val sections:List<FaqCategory>):FaqState()
    }
    /**
     * Outcome of a section lookup. getSectionFromId filters SectionEmpty out, so sectionLoaded
     * only carries SectionLoaded.
     */
    sealed class SectionState{
        object SectionEmpty:SectionState()
        class SectionLoaded(val sections:List<FaqListItem>):SectionState()
    }
    /**
     * Holds the last state delivered by getFaqData and stays null until the first success.
     * getSectionFromId reuses its categories when it is a non-empty FaqLoaded.
     */
    private var currentState:FaqState? = null
    private val disposables = CompositeDisposable()
    val hasError = MutableLiveData<Boolean>(false)
    val faqLoaded = PublishSubject.create<FaqState>()
    val contactUsData = MutableLiveData<ContactUsData>()
    val sectionLoaded = PublishSubject.create<SectionState>()
    /**
     * Progress fields hold View visibility constants. They are set with postValue, so the Rx
     * callbacks can update them from any thread.
     */
    val faqProgress = MutableLiveData<Int>()
    val articleProgress = MutableLiveData<Int>()
    val sectionProgress = MutableLiveData<Int>()
    val contactProgress = MutableLiveData<Int>()
    val faqError = PublishSubject.create<Boolean>()
    val articleError = PublishSubject.create<Boolean>()
    val sectionError = PublishSubject.create<Boolean>()
    val sectionIds = PublishSubject.create<Long>()
    val articleLoaded = PublishSubject.create<ZDArticle>()
    val contactItems = PublishSubject.create<ContactItem>()
    val contactLoading = PublishSubject.create<Boolean>()
    val contactEvents = PublishSubject.create<SupportSharedState>()
    val sectionsList = PublishSubject.create<Pair<Int, List<FaqListItem>>>()
    val navigation = PublishSubject.create<Int>()

    /**
     * Disposes the live subscriptions so no callback runs after the ViewModel is gone. It also
     * completes every subject field, so UI subscribers receive onComplete.
     */
    override fun onCleared() {
        faqError.onComplete()
        sectionIds.onComplete()
        disposables.clear()
        contactEvents.onComplete()
        articleError.onComplete()
        sectionsList.onComplete()
        sectionError.onComplete()
        contactItems.onComplete()
        contactLoading.onComplete()
        articleLoaded.onComplete()
        navigation.onComplete()
        faqLoaded.onComplete()
        sectionLoaded.onComplete()
        super.onCleared()
    }

    fun getFaqData(){
        // Emits FaqEmpty one second after it is subscribed. Concat subscribes to it only after the
        // categories arrive, and the filter below drops it, so it only delays completion.
        val timeout = Single.just<FaqState>(FaqState.FaqEmpty).delay(1, TimeUnit.SECONDS)
        val sectionDto =
            SingleMap<List<FaqCategory>, FaqState>(repo.getCategories()) { t ->
                    FaqState.FaqLoaded(t)
                }.let {
                t -> Single.concat(t, timeout)
            }.let {
                // Keeps loaded states only. If getCategories fails, concat ends with that error
                // and the timeout is never subscribed.
                t -> FlowableFilter(t) { it is FaqState.FaqLoaded }
            }
            .let { t -> FlowableSubscribeOn(t, Schedulers.io(), (t as Any) !is FlowableCreate<*>).observeOn(AndroidSchedulers.mainThread()) }
            .doOnSubscribe { faqProgress.postValue(View.VISIBLE) }
            .let { t ->
                LambdaSubscriber<FaqState>({
                    // Cached before publishing, so getSectionFromId can use these categories.
                    currentState = it
                    if(it != null)
                    faqLoaded.onNext(it)
                    faqProgress.postValue(View.GONE)
                }, {
                    // Failure path: progress is hidden and faqError emits true.
                    faqProgress.postValue(View.GONE)
                    faqError.onNext(true) }, io.reactivex.internal.functions.Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
                    .also { t.subscribe(it) }
            }
        disposables.addDisposable(sectionDto)
    }

    companion object{
        // Sections of the category with the given id, or an empty list if there is none.
        private fun findSectionArticles(sectionId:Long, allSections:List<FaqCategory>):List<Section> {
            // Example: with categories of ids 3 and 7 and sectionId 7, the sections of the second
            // category are returned.
            val d = allSections.firstOrNull {
                it.id == sectionId
            }
            return d?.sections ?: emptyList()
        }
    }
    /**
     * Resolves the sections of category sectionId and publishes them as SectionLoaded on
     * sectionLoaded. The categories come from currentState when it has them; otherwise they are
     * fetched again.
     */
    fun getSectionFromId(sectionId:Long){
        val fromSectionState = currentState as? FaqState.FaqLoaded
        val articles:Single<List<Section>> =
                if(fromSectionState == null || fromSectionState.sections.isNullOrEmpty()) {
                    // Refetch path. Only this path shows sectionProgress, while both paths post
                    // GONE when the result or error arrives.
                    repo
                        .getCategories()
                        .subscribeOn(Schedulers.io())
                        .let { t -> SingleDoOnSubscribe(t) { sectionProgress.postValue(View.VISIBLE) } }
                        .let {
                            t -> SingleMap<List<FaqCategory>, List<Section>>(t) { categories ->
                                findSectionArticles(sectionId, categories)
                        }
                        }
                }else Single.just(
                        findSectionArticles(
                                sectionId,
                                fromSectionState.sections
                        )
                ).subscribeOn(Schedulers.io())
        // Delayed placeholder, dropped by the filter below in the same way as in getFaqData.
        val timeoutDto = Single.just<SectionState>(SectionState.SectionEmpty)
                .delay(1, TimeUnit.SECONDS)
        // Each section becomes a header row with nested article rows. An unknown sectionId yields
        // SectionLoaded with an empty list, not an error.
        articles.flatMap { sections -> toSectionsListDataHolder(sections) }
                .let{ t -> Single.concat(t, timeoutDto) }
                .let { t ->
                    FlowableFilter(t) { it is SectionState.SectionLoaded }
                }.observeOn(AndroidSchedulers.mainThread())
                .let { t ->
                    LambdaSubscriber<SectionState>({
                        sectionLoaded.onNext(it)
                        sectionProgress.postValue(View.GONE)
                    }, {
                        sectionProgress.postValue(View.GONE)
                        sectionError.onNext(true) }, io.reactivex.internal.functions.Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
                        .also { t.subscribe(it) }
                }
                .let {
                    // Kept so onCleared can dispose the lookup if it is still running.
                    disposables.addDisposable(it)
                }
    }

    // Maps every section to a list row holding its articles and wraps the rows as a loaded state.
    private fun toSectionsListDataHolder(sections: List<Section>): Single<SectionState> =
            SingleMap<List<FaqListItem>, SectionState>(
                    Single.just(SectionsListPassThrough()(sections).map(SectionToListDataMapper(this)))
            ) { SectionsListWrapper()(it) }

    /**
     * Fetches one article by id and publishes it on articleLoaded. On failure it hides
     * articleProgress and emits true on articleError.
     */
    fun getArticleBody(articleId:Long){
        repo
            .getLocaleArticle(articleId)
            .subscribeOn(Schedulers.io())
            .let { t -> SingleObserveOn(t, AndroidSchedulers.mainThread()) }
            .let { t -> SingleDoOnSubscribe(t) { articleProgress.postValue(View.VISIBLE) } }
            .let { t ->
                ConsumerSingleObserver<ZDArticle>({
                    articleLoaded.onNext(it)
                }, {
                    articleProgress.postValue(View.GONE)
                    articleError.onNext(true)
                }).also { t.subscribe(it) }
            }.let {
                disposables.addDisposable(it)
            }
    }
    /**
     * Fetches help-page content for the contact_items request and posts it to contactUsData. The
     * final observeOn runs the callbacks on the main thread, which hasError.setValue requires.
     */
    fun getContactUsData(){
        repo
                .contentRepository
                .fetchHelpPage(ContentRequest("contact_items"))
                .subscribeOn(Schedulers.io())
                .let { t -> SingleObserveOn(t, AndroidSchedulers.mainThread()) }
                .let { t -> androidx.activity.result.RetriesAndTransactions.withRetries(2L, t) }
                .subscribeOn(Schedulers.io())
                .let { t -> SingleObserveOn(t, AndroidSchedulers.mainThread()) }
                .let { t -> SingleDoOnSubscribe(t) { contactProgress.postValue(View.VISIBLE) } }
                .let { t ->
                    ConsumerSingleObserver<ContactUsData>({
                        // Progress is hidden only when a non-null result is posted.
                        if(it != null) {
                            contactUsData.postValue(it)
                            contactProgress.postValue(View.GONE)
                        }
                    }, {
                        contactProgress.postValue(View.GONE)
                        // setValue instead of postValue, so the error flag is set immediately on
                        // the main thread.
                        hasError.setValue(true)
                    }).also { t.subscribe(it) }
                }
                .let{
                    disposables.addDisposable(it)
                }
    }

    /**
     * Emits true on contactLoading, then passes the last timestamp and reference stored in
     * SupportSharedState to navigator. Either value falls back to a default when it is unset.
     */
    fun openContactUs(){
        contactLoading.onNext(true)
        val lastTimestamp = SupportSharedState.lastTimestamp ?: 0L
        val lastRef = SupportSharedState.lastRef ?: ""
        navigator.trackNeedMoreClick(lastTimestamp, lastRef)
    }
}
