/*
 * Builds an RxJava Single whose source depends on the type fixed at construction. Type 0 passes
 * two String arguments to ActionDispatcher, type 1 ignores the arguments, and any other type
 * passes three Integers to DateQuerySource.
 */
package app.bookmark;

import app.billing.ActionDispatcher;

import androidx.core.view.inputmethod.a_2;

import history.DateQuerySource;

import io.realm.z_2;

import io.reactivex.Single;

public final class RequestFactory extends z_2 {
    public final int type;
    public Object owner;

    public RequestFactory(int type) {
        this.type = type;
    }

    @Override
    public final Single b(Object... args) {
        switch (type) {
            case 0:
                // Too few arguments throw ArrayIndexOutOfBoundsException before any Single is
                // built.
                Object arg1 = args[0];
                Object arg2 = args[1];
                return Single.create(new ActionDispatcher(null, (String) arg1, (String) arg2, 3));
            case 1:
                return Single.create(new a_2(null, 10));
            default:
                Object first = args[0];
                Object second = args[1];
                Object third = args[2];
                return Single.create(new DateQuerySource((Integer) first, (Integer) second, (Integer) third));
        }
    }
}
