package otplistener

/**
 * What OTPView holds as its listener; it hands the entered code on through OTPSubmitCallback.
 */
interface OTPListener
