package nps

import io.reactivex.subjects.PublishSubject

/**
 * Where the screens post the source of an NPS survey trigger; the main screen asks for that
 * survey's status while its home tab is shown.
 */
val npsPubSub: PublishSubject<Any> = PublishSubject.create()
