/*
 * Turns runtime permission requests into an Observable that emits one boolean and completes. When
 * a permission is missing, a headless ResultFragment is added to the activity and holds the
 * emitter. The system's answer arrives in that fragment's callback, which emits the result and
 * removes the fragment.
 */
package com.example.tomasyb.baselib.rx.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits true when every permission is granted: at once when they all are already, else once
     * the user has answered.
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            // Starts true and is ANDed once per permission. An empty permission list therefore
            // emits true without asking.
            boolean granted = true;
            for (String permission : permissions) {
                granted &= activity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            ResultFragment fragment = new ResultFragment();
            fragment.emitter = emitter;
            // commitNow attaches the fragment synchronously, and requestPermissions needs it
            // attached to the activity.
            activity.getFragmentManager().beginTransaction().add(fragment, null).commitNow();
            // The callback ignores the request code, so 1 only tags the request.
            fragment.requestPermissions(permissions, 1);
        });
    }

    public static class ResultFragment extends Fragment {

        /**
         * Set before the request is made, and used in the callback without a null check.
         */
        ObservableEmitter<Boolean> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result, which Android gives when the request is interrupted, counts as
            // denied. For example, [] emits false, [GRANTED, DENIED] emits false and [GRANTED]
            // emits true.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            emitter.onNext(granted);
            emitter.onComplete();
            // The plain commit removes the fragment later, after the emitter has completed.
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
