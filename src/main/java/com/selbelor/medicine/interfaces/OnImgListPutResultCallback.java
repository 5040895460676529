/*
 * Result callback for uploading several images to Alibaba Cloud OSS. On success it receives the
 * put requests, their results and the image URL beans as lists. On failure it receives the
 * requests, the client or service exception and an error message.
 */
package com.selbelor.medicine.interfaces;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.selbelor.medicine.bean.OSSImgUrlD;

import java.util.List;

/**
 * @describe 多图上传结果回调
 */

public interface OnImgListPutResultCallback {

    void OnImgPutSuccess(List<PutObjectRequest> requests, List<PutObjectResult> result, List<OSSImgUrlD> urls);


    void OnImgPutFailed(List<PutObjectRequest> requests, ClientException clientExcepion, ServiceException serviceException, String errorMessage);
}
