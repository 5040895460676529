/*
 * Unwraps each BaseResponse so subclasses handle only the data. onNext treats code 1 as success
 * and passes getData() to onSuccess. For the three listed codes it posts an EventBus event and
 * shows a toast, and it hands any other code to onFailure. onError reports transport failures
 * through onNetFail. Subclasses supply onSuccess, onNetFail and hideLoading.
 */
package com.selbelor.medicine.api;

import com.selbelor.medicine.base.BaseResponse;
import com.selbelor.medicine.utils.Log;
import com.selbelor.medicine.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public abstract class MySubscriber<T> extends Subscriber<BaseResponse<T>> {

  /**
   * When false, a successful onSuccess leaves the loading indicator up; every failure or exception
   * path still calls hideLoading.
   */
  private boolean hide = true;


  public MySubscriber() {
    super();
  }

  public MySubscriber(boolean hide) {
    super();
    this.hide = hide;
  }

  @Override
  public void onNext(BaseResponse response) {
    boolean success = response.getCode() == 1;
    if (success) {
      Log.e("\u63a5\u53e3\u83b7\u53d6\u6570\u636e" + response.getData());

      try {
        // The cast to T is unchecked and erased, so a ClassCastException caught below comes from
        // inside onSuccess, not from this line.
        onSuccess((T) response.getData());
        if (hide) {
          hideLoading();
        }
      } catch (ClassCastException e) {
        hideLoading();
        UIUtils.showToastSafely("\u89e3\u6790\u9519\u8bef");
        Log.e("\u89e3\u6790\u9519\u8bef----" + e.getLocalizedMessage());
        e.printStackTrace();
        e.getLocalizedMessage();
      } catch (Exception e) {
        hideLoading();
        Log.e(e.getLocalizedMessage());
        e.printStackTrace();
        e.getLocalizedMessage();
      }
    } else {
      hideLoading();
      // login expired or invalid: send the user back to login
      if (10001 == response.getCode() || 10004 == response.getCode() || 10003 == response.getCode()) {
        EventBus.getDefault().post("exitToLogin");
        UIUtils.showToastSafely("\u8bf7\u767b\u5f55");
      } else {
        onFailure(response);
      }
    }
  }


  protected void onFailure(BaseResponse response) {
    //返回错误
    Log.e(response.toString());
    UIUtils.showToast(response.getMsg());
  }

  /**
   * 网络失败
   */
  public abstract void onNetFail();


  @Override
  public void onError(Throwable e) {
    //网络错误
    e.printStackTrace();
    Log.e(e.getLocalizedMessage());
    onNetFail();
    hideLoading();
  }

  @Override
  public void onCompleted() {
  }

  protected abstract void onSuccess(T data);

  public abstract void hideLoading();
}
