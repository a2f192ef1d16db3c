// Stand-in for RxPermissions (not served): asks Android for the permissions through the
// activity's result registry and emits whether all of them were granted.
package com.tbruyelle.rxpermissions2;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> activity.getActivityResultRegistry()
                .register("RxPermissions.request", new ActivityResultContracts.RequestMultiplePermissions(), results -> {
                    emitter.onNext(!results.containsValue(false));
                    emitter.onComplete();
                })
                .launch(permissions));
    }
}
