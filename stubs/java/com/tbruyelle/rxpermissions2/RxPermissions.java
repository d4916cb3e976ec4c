// Stand-in for RxPermissions 2's com.tbruyelle.rxpermissions2.RxPermissions (not served): asks
// Android's runtime permission API through a headless fragment and emits one Permission per name.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayDeque;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final RequestFragment fragment;

    public RxPermissions(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment found = (RequestFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new RequestFragment();
            manager.beginTransaction().add(found, TAG).commitNow();
        }
        fragment = found;
    }

    /** Emits a Permission for each name, in order, once the user has answered, then completes. */
    public Observable<Permission> requestEach(String... permissions) {
        // Every name goes through the system request, even one already granted, whereas
        // RxPermissions answers granted names at once without asking.
        return Observable.create(emitter -> fragment.request(permissions, emitter));
    }

    /** Requests are asked one after another; each one's answers go to its own subscriber. */
    public static class RequestFragment extends Fragment {
        private final ArrayDeque<Request> pending = new ArrayDeque<>();
        private final ActivityResultLauncher<String[]> launcher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), answers -> onResult());

        void request(String[] names, ObservableEmitter<Permission> emitter) {
            pending.add(new Request(names, emitter));
            if (pending.size() == 1) launcher.launch(names);
        }

        private void onResult() {
            Request request = pending.poll();
            if (request == null) return;
            for (String name : request.names) {
                boolean granted = ContextCompat.checkSelfPermission(requireContext(), name) == PackageManager.PERMISSION_GRANTED;
                request.emitter.onNext(new Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)));
            }
            request.emitter.onComplete();
            if (!pending.isEmpty()) launcher.launch(pending.peek().names);
        }
    }

    private static class Request {
        final String[] names;
        final ObservableEmitter<Permission> emitter;

        Request(String[] names, ObservableEmitter<Permission> emitter) {
            this.names = names;
            this.emitter = emitter;
        }
    }
}
