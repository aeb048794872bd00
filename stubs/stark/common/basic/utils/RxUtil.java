/* Stand-in for the maker's base library (stark.common.basic), which no registry serves. */
package stark.common.basic.utils;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Runs a callback's doBackground on a background thread and hands what it emits to accept on the main thread. */
public class RxUtil {

    public interface Callback<T> extends Consumer<T> {
        void doBackground(ObservableEmitter<T> emitter);
    }

    public static <T> void create(Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Observable.create(callback::doBackground)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(main::post))
                .subscribe(callback, Throwable::printStackTrace);
    }
}
