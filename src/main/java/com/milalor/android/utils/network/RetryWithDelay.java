package com.milalor.android.utils.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * For retryWhen: a network failure is retried after a delay, at most maxRetries times. Any other
 * error, such as an ApiException from ResultFunc, passes on at once: the server has answered, and
 * sending a payment or a sign-in again would repeat it.
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final long delayMillis;
    private int retryCount;

    public RetryWithDelay() {
        this(3, 1000);
    }

    public RetryWithDelay(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable error) {
                if (error instanceof IOException && ++retryCount <= maxRetries) {
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(error);
            }
        });
    }
}
