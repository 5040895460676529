/*
 * Callback for a batch of image uploads, notified once after every image in the batch has reported
 * back.
 */
package com.selbelor.medicine.callback

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.selbelor.medicine.bean.OSSImgUrlD

interface OnImgListPutResultCallback {

    /**
     * Receives the successful requests, their results and the uploaded images' URL data.
     */
    fun OnImgPutSuccess(requests:List<PutObjectRequest>?, results: List<PutObjectResult>?, ossImglist: List<OSSImgUrlD>?)

    fun OnImgPutFailed(requests: List<PutObjectRequest>?, clientException: ClientException?, serviceException: ServiceException?, value: String?)

}
