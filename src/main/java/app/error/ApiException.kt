/*
 * Converts any failure from a network call into an ApiException that holds a numeric code and a
 * message to show. HTTP errors map to -1, JSON parse errors to -3 and other IOExceptions to -2. An
 * existing ApiException is returned as is, and anything else is wrapped as its cause. Debug mode
 * would swap in the raw exception text and the HTTP status.
 */
package app.error

import android.util.MalformedJsonException
import com.google.gson.JsonSyntaxException
import java.io.IOException
import retrofit2.HttpException

class ApiException : RuntimeException {

    /**
     * Defaults to 0 and keeps that value when the message-only or throwable constructor is used.
     */
    var code: Int? = 0

    private var _msg: String? = null

    /**
     * Falls back to RuntimeException's own message, which for the throwable constructor is the
     * cause's toString().
     */
    override val message: String?
        get() = if (_msg == null) super.message else this._msg

    constructor(code: Int?, msg: String?) {
        this.code = code
        this._msg = msg
    }

    constructor(msg: String?) {
        this._msg = msg
    }

    constructor(throwable: Throwable?) : super(throwable)

    companion object Factory {

        @JvmStatic
        fun create(e: Throwable?): ApiException {
            return fromThrowable(e)
        }

        @JvmStatic
        fun fromThrowable(e: Throwable?): ApiException {
            val apiException = if (e is HttpException || e is retrofit2.adapter.rxjava2.HttpException) {
                fromHttpException(e as HttpException)
            } else if (e is MalformedJsonException || e is JsonSyntaxException || e is com.google.gson.stream.MalformedJsonException) {
                return if (isDebugMode())
                    ApiException(-3, e.toString())
                else
                    ApiException(-3, "网络异常")
            } else if (e is IOException) {
                return if (isDebugMode())
                    ApiException(-2, e.message)
                else
                    ApiException(-2, "网络连接失败，请检查网络后重试")
            } else {
                e as? ApiException ?: ApiException(e)
            }

            return apiException
        }

        fun fromHttpException(httpException: HttpException): ApiException {
            return if (isDebugMode())
                ApiException(httpException.code(), httpException.toString())
            else
                ApiException(-1, "网络异常")
        }

        fun isDebugMode(): Boolean {
            return false
        }
    }
}
