/*
 * Checks RequestManager against a local ApiServer. Before login, getUserInfo fails with an
 * ApiException carrying code -3. After login it delivers the user with a balance of 5000.
 * connectDevice with an unknown chair code fails with code -1 and emits no value. Recorder
 * collects the observer callbacks so the test thread can poll them with waitFor.
 */
package com.milalor.android.utils.network;

import static com.milalor.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milalor.android.TestSupport;
import com.milalor.android.ui.bean.home.index.scanner.PackageEntity;
import com.milalor.android.ui.bean.home.personal.PersonalEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observer;
import server.ApiServer;

/** RequestManager against the API stand-in: the envelope is unwrapped, or its error reaches the observer with the server's code. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    @Test
    public void answersAreUnwrappedAndErrorsCarryTheServersCode() throws Exception {
        ApiServer server = TestSupport.server();
        // Nobody is logged in yet, so this call must fail.
        Recorder<PersonalEntity> anonymous = new Recorder<>();
        RequestManager.getInstance().getUserInfo(anonymous);
        waitFor(() -> anonymous.error != null);
        assertEquals(-3, ((ApiException) anonymous.error).getCode());

        TestSupport.login(server, "13900139000");
        Recorder<PersonalEntity> user = new Recorder<>();
        RequestManager.getInstance().getUserInfo(user);
        // The test waits for onCompleted rather than the first value, so values holds the whole
        // answer.
        waitFor(() -> user.done);
        assertEquals(5000f, user.values.get(0).getBalances(), 0f);

        Recorder<PackageEntity> unknownChair = new Recorder<>();
        RequestManager.getInstance().connectDevice("NO-SUCH-CHAIR", unknownChair);
        waitFor(() -> unknownChair.error != null);
        assertEquals(-1, ((ApiException) unknownChair.error).getCode());
        assertTrue(unknownChair.values.isEmpty());
    }

    private static class Recorder<T> implements Observer<T> {
        final List<T> values = new ArrayList<>();
        /**
         * error and done are volatile so the polling test thread sees writes made on the
         * observer's thread; values is read only after one of them is set.
         */
        volatile Throwable error;
        volatile boolean done;

        @Override
        public void onNext(T value) {
            values.add(value);
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }

        @Override
        public void onCompleted() {
            done = true;
        }
    }
}
