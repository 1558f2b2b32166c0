/*
 * Turns a requested profile update into API calls and one combined result. Email, nickname and
 * image each become a Single<String>. The string is "" when that change is not requested.
 * Otherwise it comes from an API call that is subscribed on the io scheduler, observed on the main
 * thread, passed through RetriesAndTransactions.withRetries and mapped to a string. updateProfile
 * zips the three strings into ProfileUpdateCombiner, which treats an empty string for a requested
 * change as a failure.
 */
package com.alsabex.selfcare.repo.network.profile

import androidx.activity.result.RetriesAndTransactions
import com.alsabex.quilt.repo.SwitchingLambdaAdapter
import com.alsabex.selfcare.core.repository.MapFilterAdapter
import com.alsabex.selfcare.core.repository.MultiCallbackAdapter
import com.alsabex.selfcare.core.repository.VerificationTokenRepo
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleObserveOn
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import profile.ProfileResponse
import profile.SetNicknameRequest
import profile.SetProfileEmailRequest
import profile.SetProfileImageResponse
import api.profile.ProfileApi
import profile.update.UpdateProfileRequestDto
import profile.update.UpdateProfileResponseDto
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProfileRepository(
    val api: ProfileApi,
    tokenStore: VerificationTokenRepo
) {
    /**
     * Yields the image string that ProfileUpdateCombiner checks: "" when no change is requested,
     * "1" after deleting the image when file is null, or else the uploaded file id. Example:
     * hasUpdatedImage = true and file = null issues only the delete call and emits "1".
     */
    @Suppress("UNCHECKED_CAST")
    fun uploadProfileImage(file: File?, hasUpdatedImage: Boolean): Single<String> {
        // The flag is tested before the file, so a null file without the flag makes no API call.
        return if (!hasUpdatedImage) {
            Single.just("")
        } else if (file == null) {
            // "1" marks a removed profile image
            SingleMap(
                RetriesAndTransactions.withRetries(
                    0L,
                    SingleObserveOn(
                        api.deleteProfileImage().subscribeOn(Schedulers.io()),
                        AndroidSchedulers.mainThread()
                    )
                ),
                SwitchingLambdaAdapter({ _: Any? ->
                    "1"
                }, 6)
            ) as Single<String>
        } else {
            // asRequestBody reads the file when the request is written, so a missing or unreadable
            // file fails the upload Single rather than this line.
            val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
            // The image is sent as the "content" form field under the file's own name, with media
            // type "image/*".
            val profileImageRequest = MultipartBody.Part.createFormData("content", file.name, requestBody)
            SingleMap(
                RetriesAndTransactions.withRetries(
                    0L,
                    SingleObserveOn(
                        api.uploadProfileImage(profileImageRequest).subscribeOn(Schedulers.io()),
                        AndroidSchedulers.mainThread()
                    )
                ),
                ProfileDispatcher<SetProfileImageResponse, String>(0, { response: SetProfileImageResponse ->
                    if (!response.fileId.isNullOrEmpty()) {
                        // The isNullOrEmpty check smart-casts fileId to String here; a missing or
                        // empty id yields "", which the combiner counts as a failed image update.
                        response.fileId
                    } else {
                        ""
                    }
                })
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun updateProfile(updateProfileRequestDto: UpdateProfileRequestDto): Single<UpdateProfileResponseDto> {
        // The mapping lambdas below ignore the API response and return the requested value, so a
        // successful call reports exactly what was asked for.
        val email = updateProfileRequestDto.emailAddress
        val emailCall = if (!updateProfileRequestDto.hasUpdatedEmail) {
            Single.just("")
        } else {
            SingleMap(
                RetriesAndTransactions.withRetries(
                    0L,
                    SingleObserveOn(
                        api.setEmail(SetProfileEmailRequest(email, updateProfileRequestDto.authId))
                            .subscribeOn(Schedulers.io()),
                        AndroidSchedulers.mainThread()
                    )
                ),
                MapFilterAdapter({ _: Any? ->
                    email
                }, 2)
            ) as Single<String>
        }

        val nickname = updateProfileRequestDto.nickname
        val nickNameCall = if (!updateProfileRequestDto.hasUpdatedNickname) {
            Single.just("")
        } else {
            SingleMap(
                RetriesAndTransactions.withRetries(
                    0L,
                    SingleObserveOn(
                        api.setNickname(SetNicknameRequest(nickname)).subscribeOn(Schedulers.io()),
                        AndroidSchedulers.mainThread()
                    )
                ),
                MultiCallbackAdapter(5, { _: Any? ->
                    nickname
                })
            ) as Single<String>
        }
        // zip emits only after all three Singles succeed; an error in any of them errors the
        // result without reaching the combiner. Example: with email and nickname requested and the
        // image not, the strings ("mail", "nick", "") give success true.
        return Single.zip(
            emailCall,
            nickNameCall,
            uploadProfileImage(
                updateProfileRequestDto.profileImage,
                updateProfileRequestDto.hasUpdatedProfileImage
            ),
            ProfileUpdateCombiner(this, updateProfileRequestDto)
        )
    }
}
