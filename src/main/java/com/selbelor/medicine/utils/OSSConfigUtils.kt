/*
 * Uploads local image files to Alibaba Cloud OSS with temporary STS credentials that are cached
 * through SpUtil. asyncUpLoad compares the cached expiry with the current time. When the
 * credentials are stale, getOSSConfig fetches a new OssBean from the API service, stores its
 * expiry and the bean, and then calls getOSSTask; otherwise getOSSTask runs at once. getOSSTask
 * builds a client with initOSS, puts the file under an img/<yyyyMMdd>/ key with a hashed random
 * name, and reports to the listener on the UI thread. AddImgs runs this for a list of paths and
 * reports once, after every upload has been counted.
 */
package com.selbelor.medicine.utils

import android.app.Activity
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.selbelor.medicine.R
import com.selbelor.medicine.api.ApiRetrofit
import com.selbelor.medicine.base.BaseApp
import com.selbelor.medicine.base.BaseResponse
import com.selbelor.medicine.bean.OSSImgUrlD
import com.selbelor.medicine.bean.OssBean
import com.selbelor.medicine.interfaces.OnImgListPutResultCallback
import com.selbelor.medicine.interfaces.OnImgPutResultCallback
import java.text.SimpleDateFormat
import java.util.Date
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class OSSConfigUtils {

    companion object {

        /**
         * Created lazily on the first getOSSConfig call; it then collects the subscription of
         * every credential request made through this class.
         */
        private var mCompositeSubscription: CompositeSubscription? = null
        /**
         * Taken once from the ApiRetrofit singleton when the companion is initialised; its
         * ossConfig observable supplies the STS credentials.
         */
        protected var mApiService = ApiRetrofit.getInstance().apiService

        /**
         * The OSS endpoint: the setting oss_endpoint, unless the host starts the app with the
         * system property "oss.endpoint". With an IP endpoint the SDK addresses objects path-style
         * (endpoint/bucket/key), and the image URLs handed back are built the same way.
         */
        fun endpoint(): String =
            System.getProperty("oss.endpoint", BaseApp.getContext().getString(R.string.oss_endpoint))

        /**
         * Returns the running task when the cached credentials are still valid, and null when a
         * refresh is needed, because the upload then starts only after the refresh finishes. In
         * both cases the outcome reaches the caller through the listener.
         */
        fun asyncUpLoad(
            context: Activity,
            uploadFilePath: String,
            listener: OnImgPutResultCallback
        ): OSSAsyncTask<PutObjectResult>? = run {
            val strData = SpUtil.getInstance().getString("OSSOutTime")
            // Divided by 1000 so it uses the same unit as the stored expiry. For example, with a
            // current value of 1000 and a stored 900, credentials are fetched anew; when the two
            // values are equal, the cached ones are still used.
            val date: Long = System.currentTimeMillis() / 1000
            // the stored credentials expire at "OSSOutTime" (seconds); refresh them when outdated
            if (date > strData.toLong()) {

                getOSSConfig(context, uploadFilePath, listener)
            } else {
                getOSSTask(context, uploadFilePath, listener)
            }
        }

        /**
         * Builds a fresh client on every call from the STS key id, secret and token, against the
         * endpoint chosen by endpoint().
         */
        fun initOSS(
            context: Activity,
            strKeyID: String,
            strKeySecret: String,
            strToken: String
        ): OSSClient = run {
            val credentialProvider = OSSStsTokenCredentialProvider(
                strKeyID, strKeySecret, strToken
            )
            val conf = ClientConfiguration()
            conf.connectionTimeout = 15 * 1000 // 连接超时，默认15秒
            conf.socketTimeout = 15 * 1000 // socket超时，默认15秒
            conf.maxConcurrentRequest = 5 // 最大并发请求书，默认5个
            conf.maxErrorRetry = 2 // 失败后最大重试次数，默认2次
            // Turns on SDK logging each time a client is built.
            OSSLog.enableLog()

            return OSSClient(
                context, endpoint(), credentialProvider,conf
            )
        }

        /**
         * Always returns null. The upload itself is started later from onNext, after the
         * credentials arrive.
         */
        fun getOSSConfig(
            baseContext: Activity,
            uploadFilePath: String,
            listener: OnImgPutResultCallback?
        ): OSSAsyncTask<PutObjectResult>? = run {
            if (mCompositeSubscription == null) {
                mCompositeSubscription = CompositeSubscription()
            }
            // The second observeOn decides the delivery thread, so onNext and onError both run on
            // the Android main thread.
            mCompositeSubscription!!.add(
                mApiService.ossConfig
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<BaseResponse<OssBean>>() {
                        override fun onCompleted() {
                        }

                        // The upload can't start; the listener hears of it as a failed upload.
                        override fun onError(e: Throwable) {
                            // getOSSRequest builds a new request with its own random key, so only
                            // its bucket and file path match this upload. It also makes sure
                            // AddImgs receives a non-null request, which is what lets that failure
                            // be counted.
                            listener?.OnImgPutFailed(getOSSRequest(baseContext, uploadFilePath), null, null, e.message.toString())
                        }

                        override fun onNext(ossBeanBaseResponse: BaseResponse<OssBean>) {
                            // When the response has no data, nothing is stored, and getOSSTask
                            // still runs with whatever bean is already cached.
                            var ossBean = ossBeanBaseResponse.data
                            ossBean?.let {
                                SpUtil.getInstance()
                                    .putString("OSSOutTime", ossBean?.expirationTime)
                                SpUtil.getInstance().putObject("OSSConfigData", ossBean)
                            }
                            // Called after the bean is stored, so that getOSSTask reads the new
                            // credentials.
                            getOSSTask(baseContext, uploadFilePath, listener)
                        }
                    })
            )
            return null
        }

        fun getOSSTask(
            context: Activity,
            uploadFilePath: String,
            listener: OnImgPutResultCallback?
        ): OSSAsyncTask<PutObjectResult>? = run {
            // With no cached bean, empty strings are passed as the key id, secret and token.
            val ossBean = SpUtil.getInstance().getObject("OSSConfigData") as OssBean?
            val strKeyID = if (ossBean != null) ossBean.accessKeyId else ""
            val strKeySecret = if (ossBean != null) ossBean.accessKeySecret else ""
            val strToken = if (ossBean != null) ossBean.securityToken else ""
            val oss = initOSS(context, strKeyID, strKeySecret, strToken)

            val sdf = SimpleDateFormat("yyyyMMdd")   //设置日期格式 获取日期文件名
            val strDate = sdf.format(Date())
            // The current milliseconds, 16 random characters and a UUID are joined and passed
            // through MD5.str2md5 to form the stored file name.
            var md5Name = (System.currentTimeMillis().toString() + WUtils.getRandomStr(16)
                    + WUtils.getUUID())
            md5Name = MD5.str2md5(md5Name)
            // The suffix is the text after the last dot of the file name. For example,
            // "/sdcard/a.png" gives ".png", and a name without a dot gives ".jpg".
            val split = uploadFilePath.substringAfterLast("/").split(".")
            var strSuffix = if (split.size > 1) "." + split[split.size - 1] else ".jpg"
            // The resulting key has the form img/<yyyyMMdd>/<hashed name><suffix>, for example
            // with ".png" for a PNG path.
            val strObjectKey = "img/$strDate/$md5Name$strSuffix"
            val strBucketName = "sample-bucket"
            var put =
                PutObjectRequest(strBucketName, strObjectKey, uploadFilePath)
            // The URL is built before the upload starts. On success it is handed back inside
            // OSSImgUrlD, together with the eTag and the object key.
            var strImgUrl = "${endpoint()}/$strBucketName/${strObjectKey}"

            // Returns immediately with the SDK task. Both callbacks switch to the UI thread
            // through runOnUiThread before calling the listener.
            return oss.asyncPutObject(
                put,
                object :
                    OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(
                        request: PutObjectRequest?,
                        result: PutObjectResult?
                    ) {
                        context.runOnUiThread {
                            listener?.OnImgPutSuccess(
                                request,
                                result,
                                OSSImgUrlD(strImgUrl, result?.eTag, strObjectKey)
                            )
                        }
                    }

                    override fun onFailure(
                        request: PutObjectRequest?,
                        clientException: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        // If both exceptions are present, the service message wins because it is
                        // assigned last. If neither is present, the listener receives an empty
                        // string.
                        context.runOnUiThread {
                            // 请求异常
                            var strError = ""
                            clientException?.let {
                                strError = clientException.message.toString()
                                // 本地异常如网络异常等
                            }
                            serviceException?.let {
                                strError = serviceException.message.toString()
                                // 服务异常
                            }
                            listener?.OnImgPutFailed(
                                request,
                                clientException,
                                serviceException,
                                strError
                            )
                        }
                    }
                })
        }


        /**
         * Repeats the key scheme of getOSSTask with a new random name and returns the request
         * without uploading anything.
         */
        fun getOSSRequest(context: Activity, uploadFilePath: String): PutObjectRequest = run {
            val sdf = SimpleDateFormat("yyyyMMdd")   //设置日期格式 获取日期文件名
            val strDate = sdf.format(Date())
            var md5Name = (System.currentTimeMillis().toString() + WUtils.getRandomStr(16)
                    + WUtils.getUUID())
            md5Name = MD5.str2md5(md5Name)
            // For a name such as "a.tar.gz" only the last part counts, giving ".gz".
            val split = uploadFilePath.substringAfterLast("/").split(".")
            var strSuffix = if (split.size > 1) "." + split[split.size - 1] else ".jpg"
            val strObjectKey = "img/$strDate/$md5Name$strSuffix"
            val strBucketName = "sample-bucket"
            return PutObjectRequest(strBucketName, strObjectKey, uploadFilePath)
        }


        /**
         * Starts one asyncUpLoad per path, all at once. The shared lists and counter below are
         * updated from listener callbacks, and every path shown delivers those callbacks on the
         * main thread.
         */
        fun AddImgs(
            context: Activity,
            imgs: MutableList<String>,
            listener: OnImgListPutResultCallback
        ) {

            // An empty list only shows a toast and returns, so the listener is never called.
            if (imgs.isEmpty())
                UIUtils.showToast("请上传图片").run {
                    return
                }

            val requestList = mutableListOf<PutObjectRequest>()
            val resultList = mutableListOf<PutObjectResult>()
            val imgsList = mutableListOf<OSSImgUrlD>()
            var strErrorInfo = ""
            val failedList = mutableListOf<PutObjectRequest>()
            // Counts both successes and failures. The callback that brings it to imgs.size is the
            // one that sends the final report.
            var counts = 0
            imgs.forEach {
                OSSConfigUtils.asyncUpLoad(context, it, object : OnImgPutResultCallback {
                    override fun OnImgPutSuccess(
                        request: PutObjectRequest?,
                        result: PutObjectResult?,
                        ossImgD: OSSImgUrlD
                    ) {
                        counts++
                        request?.let {
                            // The stored copy replaces the object key with the full path-style URL
                            // of the object.
                            requestList.add(
                                PutObjectRequest(
                                    request?.bucketName,
                                    "${endpoint()}/${request?.bucketName}/${request?.objectKey}",
                                    request?.uploadFilePath
                                )
                            )
                        }
                        result?.let {
                            resultList.add(it)
                        }
                        imgsList.add(ossImgD)
                        // For example, with three paths where two succeed and one fails, the last
                        // callback reports success with two entries. The failed request stays only
                        // in failedList.
                        if (counts == imgs.size) {
                            if (imgsList.isNotEmpty()) {
                                context.runOnUiThread {
                                    listener?.OnImgPutSuccess(requestList, resultList, imgsList)
                                }
                            } else {
                                context.runOnUiThread {
                                    listener?.OnImgPutFailed(failedList, null, null, strErrorInfo)
                                }
                            }
                        }
                    }

                    override fun OnImgPutFailed(
                        request: PutObjectRequest?,
                        clientException: ClientException?,
                        serviceException: ServiceException?,
                        value: String
                    ) {
                        // Only failures that carry a request are counted toward imgs.size.
                        request?.let {
                            counts++
                            failedList.add(request)
                            // Each failure overwrites the previous message, so only the most
                            // recent error is reported.
                            strErrorInfo = value

                            if (counts == imgs.size) {
                                if (imgsList.isNotEmpty()) {
                                    context.runOnUiThread {
                                        listener?.OnImgPutSuccess(
                                            requestList,
                                            resultList,
                                            imgsList
                                        )
                                    }
                                } else {
                                    context.runOnUiThread {
                                        listener?.OnImgPutFailed(
                                            failedList,
                                            null,
                                            null,
                                            strErrorInfo
                                        )
                                    }
                                }
                            }
                        }
                    }

                })
            }
        }
    }
}
