package nd.sdp.common.leaf.core.base;

import android.support.v7.app.AppCompatActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Stand-in for the leaf core's base activity: a request runs off the main thread and its result or
 * failure ({@link ErrorMessage}) arrives on it; requests still running end with the activity.
 */
public class BaseRxActivity extends AppCompatActivity {
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    protected <T> void request(Observable<T> observable, final ResultResponse<T> response) {
        mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T result) {
                        response.onSuccess(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        response.onError(ErrorMessage.from(e));
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }
}
