/*
 * Callback for the result of one image upload to OSS.
 */
package com.selbelor.medicine.callback

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.selbelor.medicine.bean.OSSImgUrlD

/**
 * @Des 上传图片结果的回调
 */
interface OnImgPutResultCallback {

    fun OnImgPutSuccess(request: PutObjectRequest?, result: PutObjectResult?, ossImgD: OSSImgUrlD)

    /**
     * value carries the error text, taken from the service exception when present, else from the
     * client exception.
     */
    fun OnImgPutFailed(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?, value: String)

}
