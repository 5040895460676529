/*
 * Callback for uploading one image to Alibaba Cloud OSS. On success it receives the single put
 * request, its result and the image URL bean. On failure it receives the request, the client or
 * service exception and an error message.
 */
package com.selbelor.medicine.interfaces;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.selbelor.medicine.bean.OSSImgUrlD;

/**
 * @describe 单图上传结果回调
 */

public interface OnImgPutResultCallback {

    void OnImgPutSuccess(PutObjectRequest request, PutObjectResult result, OSSImgUrlD url);


    void OnImgPutFailed(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException, String errorMessage);
}
