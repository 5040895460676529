/*
 * Uploads local image files to Alibaba Cloud OSS using temporary STS credentials cached in SpUtil.
 * asyncUpLoad checks the cached expiry: a stale token goes through getOSSConfig, which fetches
 * fresh credentials from the API, stores them and then calls getOSSTask; otherwise getOSSTask runs
 * at once. getOSSTask builds a client from the cached credentials, names the object under a date
 * folder with a random hashed name, and reports back on the Activity's UI thread. AddImgs runs
 * asyncUpLoad for each path and gathers the per-image callbacks into one batch callback.
 */
package com.selbelor.medicine.interfaces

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
import com.selbelor.medicine.api.ApiRetrofit
import com.selbelor.medicine.base.BaseResponse
import com.selbelor.medicine.bean.OSSImgUrlD
import com.selbelor.medicine.bean.OssBean
import com.selbelor.medicine.callback.OnImgListPutResultCallback
import com.selbelor.medicine.callback.OnImgPutResultCallback
import com.selbelor.medicine.utils.SpUtil
import com.selbelor.medicine.utils.UIUtils
import com.selbelor.medicine.utils.WUtils
import com.selbelor.medicine.utils.MD5
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class OSSConfigUtils {

    companion object {
        /**
         * Created lazily on the first config fetch and shared by every later fetch; subscriptions
         * are added to it, and nothing in this class unsubscribes or clears it.
         */
        private var mCompositeSubscription: CompositeSubscription? = null
        /**
         * Resolved once, from the ApiRetrofit singleton, when the companion object is first used.
         */
        protected var mApiService = ApiRetrofit.getInstance().apiService


        /**
         * @des 异步上传单个文件
         */
        fun asyncUpLoad(context: Activity,
                        uploadFilePath: String, listener: OnImgPutResultCallback): OSSAsyncTask<PutObjectResult>? {
            // The cached expiry must be a decimal count of epoch seconds, since it is compared
            // with the current time in seconds and toLong throws on anything else.
            var sossTokenOutTime = SpUtil.getInstance().getString("OSSOutTime")

            var currTimes = System.currentTimeMillis() / 1000

            // On the refresh path the upload starts only after the config request answers, so the
            // caller gets null instead of a task handle.
            return if (currTimes > sossTokenOutTime.toLong()) {
                getOSSConfig(context, uploadFilePath, listener)
            } else {
                getOSSTask(context, uploadFilePath, listener)
            }

        }

        /**
         * Builds a new client on every call, so each upload gets its own client with a 15 s
         * connect and socket timeout, up to 5 concurrent requests and 2 retries.
         */
        fun initOSS(context: Activity, strKeyID: String, strKeySecret: String, strToken: String): OSSClient {

            val endpoint = com.selbelor.medicine.utils.OSSConfigUtils.endpoint()
            val credentialProvider = OSSStsTokenCredentialProvider(strKeyID, strKeySecret, strToken)

            val conf = ClientConfiguration()
            conf.connectionTimeout = 15 * 1000 // 连接超时15秒
            conf.socketTimeout = 15 * 1000 // socket超时15秒
            conf.maxConcurrentRequest = 5 // 最大并发请求数
            conf.maxErrorRetry = 2 // 失败后最大重试次数
            OSSLog.enableLog()

            return OSSClient(context, endpoint, credentialProvider, conf)
        }

        /**
         * @des 获取 oss token的访问请求，当Token过期时，则走这个方法去重新赋值以获取OSSTask
         */
        fun getOSSConfig(baseContext: Activity, uploadFilePath: String, listener: OnImgPutResultCallback?): OSSAsyncTask<PutObjectResult>? {
            if (mCompositeSubscription == null) mCompositeSubscription = CompositeSubscription()

            // The second observeOn decides the thread, so onNext and onError run on the Android
            // main thread.
            mCompositeSubscription!!.add(mApiService.getOssConfig()
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<BaseResponse<OssBean>>() {

                        override fun onCompleted() {}

                        // A failed config request reaches the listener as a failed upload.
                        override fun onError(e: Throwable) {
                            // getOSSRequest builds a fresh request with a new random key, so only
                            // its file path matches the upload that failed.
                            listener?.OnImgPutFailed(getOSSRequest(baseContext, uploadFilePath), null, null, e.message.toString())
                        }

                        override fun onNext(ossBeanBaseResponse: BaseResponse<OssBean>) {
                            var bean = ossBeanBaseResponse.data

                            // If the response has no data, nothing is cached and the upload below
                            // still runs with whatever credentials were stored earlier.
                            bean?.let {
                                //保存Time到本地
                                SpUtil.getInstance().putString("OSSOutTime", bean.expiration)
                                //保存OSS相关对象
                                SpUtil.getInstance().putObject("OSSConfigData", bean)
                            }

                            // The returned task is dropped; the result reaches the caller only
                            // through listener.
                            getOSSTask(baseContext, uploadFilePath, listener)

                        }

                    }))
            return null
        }


        /**
         * @des 获取oss task,该方法中包含 OSS配置对象
         */
        fun getOSSTask(context: Activity,
                       uploadFilePath: String, listener: OnImgPutResultCallback?): OSSAsyncTask<PutObjectResult>? {

            // Without a cached config the client is built with empty credentials.
            var bean: OssBean? = SpUtil.getInstance().getObject("OSSConfigData") as OssBean?

            var accessKeyId = if (bean != null) bean.accessKeyId else ""

            var accessKeySecret = if (bean != null) bean.accessKeySecret else ""

            var securityToken = if (bean != null) bean.securityToken else ""

            val oss = initOSS(context, accessKeyId, accessKeySecret, securityToken)

            var currentYmd = SimpleDateFormat("yyyyMMdd").format(Date())
            // Hashing the time, 16 random characters and a UUID gives a file name unlikely to
            // repeat across uploads.
            var strEncode = MD5.str2md5(System.currentTimeMillis().toString() + WUtils.getRandomStr(16) + WUtils.getUUID())

            // The suffix is the text after the last dot of the file name: "dir/pic.png" gives
            // ".png", "dir/pic" gives ".jpg".
            val list = uploadFilePath.substringAfterLast("/").split(".")

            var strSuffix = if (list.size > 1) {
                "." + list[(list.size - 1)]
            } else {
                ".jpg"
            }

            // A file "/sdcard/a.png" gets the key "img/<yyyyMMdd>/<hash>.png", grouping uploads by
            // day.
            val objectKey = "img/" + currentYmd + "/" + strEncode + strSuffix

            // 构造上传请求
            val put = PutObjectRequest("kaili-medical", objectKey, uploadFilePath)


            var apiURL = "/" + objectKey

            // Both branches post to the Activity's UI thread, so listener methods always run
            // there.
            return oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    context.runOnUiThread { listener?.OnImgPutSuccess(request, result, OSSImgUrlD(apiURL, result?.eTag, objectKey)) }

                }

                override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                    context.runOnUiThread {
                        var strInfo: String = ""

                        if (clientException != null) {
                            strInfo = clientException.message.toString()
                        }

                        // When both exceptions are present, the service exception's message
                        // replaces the client one.
                        if (serviceException != null) {
                            // 服务异常
                            strInfo = serviceException.message.toString()
                        }

                        listener?.OnImgPutFailed(request, clientException, serviceException, strInfo)
                    }

                }
            })
        }

        /**
         * @des 按上传规则生成一个含有请求参数的上传请求对象
         */

        fun getOSSRequest(context: Activity, uploadFilePath: String): PutObjectRequest {
            var currentYmd = SimpleDateFormat("yyyyMMdd").format(Date())
            var strEncode = MD5.str2md5(System.currentTimeMillis().toString() + WUtils.getRandomStr(16) + WUtils.getUUID())

            val list = uploadFilePath.substringAfterLast("/").split(".")

            var strSuffix = if (list.size > 1) {
                "." + list[(list.size - 1)]
            } else {
                ".jpg"
            }

            val objectKey = "img/" + currentYmd + "/" + strEncode + strSuffix

            // 构造上传请求
            return PutObjectRequest("kaili-medical", objectKey, uploadFilePath)

        }

        /**
         * @des 上传多张图片，全部完成后统一回调
         */
        fun AddImgs(context: Activity, imgs: List<String>, listener: OnImgListPutResultCallback) {
            // An empty list shows a toast and does not call listener.
            if (imgs.isEmpty()) {
                UIUtils.showToast("请上传图片")
                return
            }


            // These lists and counters are captured by every per-image callback; all those
            // callbacks run on the main thread, so they are updated one at a time.
            val apiPaths = ArrayList<OSSImgUrlD>()

            val requests = ArrayList<PutObjectRequest>()
            val results = ArrayList<PutObjectResult>()
            // failedRequests collects failed requests; requests collects successful ones.
            val failedRequests = ArrayList<PutObjectRequest>()

            var strErrorInfo = ""

            // counts tracks finished uploads of either outcome; the batch callback fires when it
            // reaches imgs.size.
            var counts = 0
            for (str in imgs) {
                OSSConfigUtils.asyncUpLoad(context, str, object : OnImgPutResultCallback {
                    override fun OnImgPutSuccess(req: PutObjectRequest?, result: PutObjectResult?, ossImgD: OSSImgUrlD) {
                        ++counts
                        req?.let { requests.add(it) }

                        result?.let { results.add(it) }

                        apiPaths.add(ossImgD)

                        // Any success makes the batch a success. With 3 images where 2 succeed and
                        // 1 fails, the last callback to arrive sees counts == 3 and reports the 2
                        // uploads, and the failure appears only in failedRequests, which is not
                        // passed on.
                        if (counts == imgs.size) {
                            //全部完成后，扔到主线程上回调
                            if (apiPaths.isNotEmpty()) {
                                context.runOnUiThread {
                                    listener.OnImgPutSuccess(requests, results, apiPaths)
                                }
                            } else {
                                context.runOnUiThread { listener.OnImgPutFailed(failedRequests, null, null, strErrorInfo) }
                            }

                        }


                    }

                    override fun OnImgPutFailed(req: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?, value: String) {

                        // A failure is counted only when it carries a request, so only such
                        // failures move the batch toward completion.
                        req?.let {
                            ++counts
                            failedRequests.add(it)

                            // Only the last failure's text is kept, and it reaches the listener
                            // only when no image succeeded.
                            strErrorInfo = value
                            if (counts == imgs.size) {
                                //全部完成后，扔到主线程上回调
                                if (apiPaths.isNotEmpty()) {
                                    context.runOnUiThread { listener.OnImgPutSuccess(requests, results, apiPaths) }
                                } else {
                                    context.runOnUiThread { listener.OnImgPutFailed(failedRequests, null, null, strErrorInfo) }
                                }

                            }


                        }


                    }

                })
            }
        }


    }


}
