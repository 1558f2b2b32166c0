/*
 * Returns true only for code 0 with a non-empty token, and saves that token into repo.tempToken;
 * any other response returns false and leaves repo unchanged.
 */
package com.alsabex.selfcare.core.repository

import profile.ValidationResponse

internal class VerificationTokenRepoVerifyId(private val repo: VerificationTokenRepo) :
    (ValidationResponse) -> Boolean {
    override operator fun invoke(arg: ValidationResponse): Boolean {
        val code = arg.code
        val result =
            if (code == 0) !arg.token.isNullOrEmpty() else false
        if (result) repo.tempToken = arg.token!!
        return result
    }
}
