/*
 * Lets one nullable-argument function serve as both an RxJava Predicate and an RxJava Consumer, so
 * a single object can be handed to filtering and consuming operators alike. test feeds the value
 * to block and casts whatever comes back to Boolean, while accept feeds it to block and drops the
 * result. Both properties are fixed at construction and nothing is changed afterwards, so one
 * instance can be reused across any number of calls in any order.
 */
package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Adapts one function to both Predicate and Consumer. The index picks no behaviour: every branch in both
 * methods makes the same call, so any int, including negative or above 21, acts the same.
 */
class PasscodeDelayedDismissRunnable<T>(

    val block: (T?) -> Any?,

    val index: Int
) : Predicate<T?>,
    Consumer<T?> {

    /**
     * Requires block to return a non-null Boolean for every value it is tested with; any other
     * result, null included, makes the cast throw, and that exception leaves test.
     */
    override fun test(value: T?): Boolean {
        // Index 0 takes the outer else, 1 takes the inner else, and every other value, negative
        // ones included, takes the inner if; for example, index 7 passes both checks and reaches
        // the first cast.
        return if (index != 0) {
            if (index != 1)
                (block(value) as Boolean)
            else
                (block(value) as Boolean)
        } else {
            (block(value) as Boolean)
        }
    }

    // Every index forwards the value to the wrapped function.
    override fun accept(value: T?) {
        // The chain tests index against 0 through 21 in order and stops at the first match, so a
        // value outside that range fails all 22 tests. block's return value is dropped in every
        // branch, and an exception thrown by block is not caught here, so it propagates out of
        // accept.
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index != 4) {
                            if (index != 5) {
                                if (index != 6) {
                                    if (index != 7) {
                                        if (index != 8) {
                                            if (index != 9) {
                                                if (index != 10) {
                                                    if (index != 11) {
                                                        if (index != 12) {
                                                            if (index != 13) {
                                                                if (index != 14) {
                                                                    if (index != 15) {
                                                                        if (index != 16) {
                                                                            if (index != 17) {
                                                                                if (index != 18) {
                                                                                    if (index != 19) {
                                                                                        if (index != 20) {
                                                                                            if (index != 21) {
                                                                                                // Reached by any index below 0 or above 21, for
                                                                                                // example -1 or 22.
                                                                                                block(value)
                                                                                            } else {
                                                                                                // Reached only when index is exactly 21, after it
                                                                                                // has failed the tests for 0 through 20.
                                                                                                block(value)
                                                                                            }
                                                                                        } else {
                                                                                            // Reached only when index is exactly 20.
                                                                                            block(value)
                                                                                        }
                                                                                    } else {
                                                                                        block(value)
                                                                                    }
                                                                                } else {
                                                                                    block(value)
                                                                                }
                                                                            } else {
                                                                                block(value)
                                                                            }
                                                                        } else {
                                                                            block(value)
                                                                        }
                                                                    } else {
                                                                        block(value)
                                                                    }
                                                                } else {
                                                                    block(value)
                                                                }
                                                            } else {
                                                                block(value)
                                                            }
                                                        } else {
                                                            block(value)
                                                        }
                                                    } else {
                                                        block(value)
                                                    }
                                                } else {
                                                    block(value)
                                                }
                                            } else {
                                                block(value)
                                            }
                                        } else {
                                            block(value)
                                        }
                                    } else {
                                        block(value)
                                    }
                                } else {
                                    block(value)
                                }
                            } else {
                                // Index 5 lands here: it passes the checks for 0 to 4 and fails
                                // the one for 5.
                                block(value)
                            }
                        } else {
                            block(value)
                        }
                    } else {
                        block(value)
                    }
                } else {
                    block(value)
                }
            } else {
                block(value)
            }
        } else {
            // Index 0 fails the very first check and comes straight here; the value may be null,
            // since block takes T?.
            block(value)
        }
    }
}
