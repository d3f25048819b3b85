/*
 * Asks the backend whether this device, identified by DeviceInfo's stored ID and the given type,
 * should have its ads restricted, and caches the answer in a static flag read through
 * isRestricted. onConsent is called after every outcome. Only a reply with code 200 changes the
 * flag, so it is false until a check succeeds.
 */
package device;

import android.content.Context;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import network.AdReportApi;
import network.HttpClient;

/**
 * 合规检查：向后台询问本机是否限制广告
 */
public class ConsentChecker {
    private static boolean restricted;//不合规，限制广告

    public interface ConsentListener {
        void onSubscribe(Disposable disposable);

        /**
         * 检查结束，失败时也回调，此时保持上次的结果
         */
        void onConsent();
    }

    public static void checkConsent(Context context, String type, ConsentListener listener) {
        HttpClient.getInstance().getRetrofit().create(AdReportApi.class)
                .checkConsent(DeviceInfo.getDeviceId(), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        listener.onSubscribe(disposable);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (jsonObject.get("code").getAsInt() == 200) {
                            JsonObject data = jsonObject.get("data").getAsJsonObject();
                            // A value of 1 sets the flag; any other number clears it, so a later
                            // successful check can lift an earlier restriction.
                            restricted = data.get("restricted").getAsInt() == 1;
                        }
                        listener.onConsent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request leaves restricted as it was but still calls onConsent,
                        // so the caller always continues.
                        listener.onConsent();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static boolean isRestricted() {
        return restricted;
    }
}
