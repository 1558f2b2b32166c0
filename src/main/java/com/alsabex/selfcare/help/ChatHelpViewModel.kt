/*
 * Backs the chat help screen with LiveData for departments, articles, progress, error text and
 * navigation events. When its ON_CREATE handler runs, it copies departments from the ZendeskRC
 * settings and may offer to resume the last chat. getArticlesList loads articles for a department
 * label on an IO thread and delivers them on the main thread through small helper objects. Those
 * helpers show progress, assign results or publish an error. Only the newest article request stays
 * active, because each call disposes of the previous one.
 */
package com.alsabex.selfcare.help

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.alsabex.fbrc.ZendeskRC
import com.alsabex.selfcare.faq.FAQApiProvider
import com.alsabex.selfcare.util.CommonUtils
import com.alsabex.selfcare.zendesk.model.ZDArticle
import disposables.DisposableBag
import app.userprefs.UserPreferences
import app.support.model.Department
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChatHelpViewModel(val application: Application, val storage: UserPreferences, val zendeskRC: ZendeskRC): ViewModel(), LifecycleObserver {
    /**
     * Collects the subscriptions of article requests.
     */
    val disposables = DisposableBag()

    val errorMessage = MutableLiveData<String>()
    val navigationEvent = MutableLiveData<Int>()

    val departments = MutableLiveData<List<Department>>()
    val articles = MutableLiveData<List<ZDArticle>>()

    /**
     * Starts hidden; ShowArticlesProgress sets it to VISIBLE when a request is subscribed.
     */
    val progressVisibility = MutableLiveData<Int>(View.GONE)

    /**
     * Only set when the resume offer is raised; it carries the stored chat time under CHAT_NOTE.
     */
    var resumeBundle: Bundle? = null

    /**
     * Disposes of the latest article subscription so that a newer request replaces it.
     */
    private var cancelArticlesRequest: (() -> Unit)? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        val depts = zendeskRC.zendeskDepartmentList.departmentList
        if (depts != null) {
            val departmentsList = ArrayList<Department>()
            for (dept in depts) {
                // Missing names, ids or labels become empty strings, so no Department is built
                // with a null field.
                departmentsList.add(Department(name = dept.departmentName ?: "", id = dept.departmentId ?: "", label = dept.departmentLabel ?: ""))
            }
            departments.value = departmentsList
        }
        // A null enableResume counts as disabled.
        if (zendeskRC.zenDeskChatPayload.enableResume == true) {
            val chatTime = storage.getLong(SELECTED_CHAT_TIME)
            // Without a configured duration, the limit is one day, which is 86400 seconds.
            val chatDayLimit = zendeskRC.zenDeskChatPayload.chatDuration ?: TimeUnit.DAYS.toSeconds(1)
            val daysBetween = CommonUtils.daysBetween(System.currentTimeMillis(), chatTime)

            // Offer to resume the last chat while it is still within the allowed duration
            if (TimeUnit.DAYS.toSeconds(daysBetween) <= chatDayLimit) {
                resumeBundle = Bundle().apply {
                    putLong(CHAT_NOTE,chatTime)
                }
                navigationEvent.setValue(2056)
            }
        }
    }

    /**
     * Loads the help-center articles labelled for the chosen department into articles; progress
     * shows while the request runs.
     */
    fun getArticlesList(label: String) {
        // Disposing of the earlier request keeps its late result from overwriting articles for a
        // newly chosen label.
        cancelArticlesRequest?.invoke()
        // The label is sent as the label_names query parameter.
        FAQApiProvider.zendeskApi.getArticles(mapOf("label_names" to label))
            .map(ArticlesExtractor::invoke)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(ShowArticlesProgress(this)::invoke)
            .doFinally(ValuePostRunnable(this, 0))
            .subscribe(ArticlesAssigner(this)::invoke, ArticlesErrorHandler(this)::invoke)
            .also { disposables.add(it); cancelArticlesRequest = it::dispose }
    }

    companion object {
        const val CHAT_NOTE = "chat_note"
        const val SELECTED_CHAT_TIME = "last_chat_time"
    }
}
