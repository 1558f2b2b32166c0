/*
 * Accepts a validation response only when its code is 0 and its token is non-empty. In that case
 * it stores the token in repo.tempToken and returns true.
 */
package com.alsabex.selfcare.core.repository

import profile.ValidationResponse

internal class VerificationTokenRepoVerifyBirthday(private val repo: VerificationTokenRepo) :
    (ValidationResponse) -> Boolean {
    override operator fun invoke(arg: ValidationResponse): Boolean {
        val code = arg.code
        val result =
            if (code == 0) !arg.token.isNullOrEmpty() else false
        if (result) repo.tempToken = arg.token!!
        return result
    }
}
