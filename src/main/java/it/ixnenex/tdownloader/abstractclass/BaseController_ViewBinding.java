/*
 * Binds BaseController's two optional views: the constructor finds the progress wheel and message
 * text view in the source view and stores them on the target. unbind clears both fields and the
 * target reference, so a second unbind throws IllegalStateException.
 */
package it.ixnenex.tdownloader.abstractclass;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pnikosis.materialishprogress.ProgressWheel;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;

public class BaseController_ViewBinding implements Unbinder {
    public BaseController target;

    @UiThread
    public BaseController_ViewBinding(BaseController target, View source) {
        this.target = target;

        target.progressOperation = Utils.castView(source.findViewById(R.id.pw_operation), R.id.pw_operation, "field 'progressOperation'", ProgressWheel.class);
        target.tvMessageAlert = Utils.castView(source.findViewById(R.id.tv_message_alert), R.id.tv_message_alert, "field 'tvMessageAlert'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.progressOperation = null;
        target.tvMessageAlert = null;
    }
}
