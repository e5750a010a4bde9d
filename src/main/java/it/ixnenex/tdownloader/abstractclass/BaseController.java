/*
 * Provides a base screen fragment whose instance dialogs live in two slots: wait and cancelable
 * progress dialogs in currentDialog, and message, confirm, input and OK dialogs in alertDialog.
 * Each show method first dismisses what its slot holds before replacing it, and the lifecycle
 * hooks close the slots on pause, detach and destroy. On attach the hosting activity is cast to
 * ControllerHost, and that reference is dropped on destroy. Permission results for one request
 * code are filtered and pushed into permissionCallback, and they are dropped if that subject is
 * null.
 */
package it.ixnenex.tdownloader.abstractclass;

import app.consent.ErrorLogger;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ads4.ClickListener;
import app.ads4.StringCallback;
import app.callbacks2.RefreshCallback;

import base.BaseFragment;

import butterknife.BindView;

import com.pnikosis.materialishprogress.ProgressWheel;

import com.afollestad.materialdialogs.MaterialDialog;

import widgets.ViewTint;

import it.appideas.totaldownloader.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.SingleSubject;

public abstract class BaseController extends BaseFragment {
    /**
     * Assigned in onAttach by casting the activity and set to null in onDestroy, so the activity
     * must implement ControllerHost or attaching throws ClassCastException.
     */
    public ControllerHost host;
    /**
     * Slot for the progress dialogs built by showWaitDialog and showCancelableDialog;
     * dismissCurrentDialog and all of its aliases close only this slot.
     */
    public MaterialDialog currentDialog;
    /**
     * Slot for the title-and-button dialogs; each show method that fills it calls
     * dismissAlertDialog first, then stores the newly built dialog here.
     */
    public MaterialDialog alertDialog;
    public Activity activity;
    /**
     * Filled by BaseController_ViewBinding and set back to null by its unbind, so code using these
     * views has to check for null.
     */
    @BindView(R.id.tv_message_alert) @Nullable protected TextView tvMessageAlert;
    @BindView(R.id.pw_operation) @Nullable protected ProgressWheel progressOperation;
    /**
     * Receives the filtered denied-permission list; a SingleSubject accepts only one success, so
     * each new permission request needs a fresh subject.
     */
    public SingleSubject<List<String>> permissionCallback;

    public BaseController(Bundle args) {
        super(args);
    }

    public BaseController() {

    }

    /**
     * Returns false for any context that is not an AppCompatActivity, such as an application
     * context, so the dialog methods bail out only for a finishing AppCompatActivity.
     */
    public static boolean isActivityFinishing(Context context) {
        return context instanceof AppCompatActivity && ((AppCompatActivity) context).isFinishing();
    }


    /**
     * Static, so the dialog is stored in neither slot and no lifecycle hook dismisses it; color is
     * a color resource id resolved through the context.
     */
    public static void showListDialog(Context context, int title, int content, int color, int positiveText, ArrayList list, MaterialDialog.ListCallbackSingleChoice callback) {
        if (isActivityFinishing(context)) return;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(title);
        builder.content(content);
        builder.items(list);
        builder.widgetColor(context.getResources().getColor(color));
        builder.negativeText(context.getString(R.string.cancel));
        // A selected index of -1 opens the list with no item preselected.
        builder.itemsCallbackSingleChoice(-1, callback);
        builder.positiveText(positiveText);
        builder.positiveColor(context.getResources().getColor(color));
        builder.show();
    }

    /**
     * This method and the five that follow all delegate to dismissCurrentDialog, so none of them
     * touches alertDialog.
     */
    public void closeDialogs() {
        this.dismissCurrentDialog();
    }

    public void cancelAllDialogs() {
        this.dismissCurrentDialog();
    }

    public void cancelDialogs() {
        this.dismissCurrentDialog();
    }

    public void stopDialogs() {
        this.dismissCurrentDialog();
    }

    public void releaseDialogs() {
        this.dismissCurrentDialog();
    }

    public void dismissDialogs() {
        this.dismissCurrentDialog();
    }

    /**
     * Looks up the platform dimension by name and returns 0 when resources are unavailable or
     * getIdentifier returns 0 for a missing name.
     */
    public final int getStatusBarHeight() {
        int result = 0;
        if (getResources() != null) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * Any exception thrown while dismissing is logged and swallowed, so callers such as
     * onActivityPaused carry on.
     */
    public final void dismissCurrentDialog() {
        try {
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
        } catch (Exception unexpected) {
            ErrorLogger.log(unexpected);
        }
    }

    /**
     * The v_status_bar view must sit in a RelativeLayout, because its layout params are cast to
     * RelativeLayout.LayoutParams; a 0 height from getStatusBarHeight collapses the view.
     */
    public final void tintStatusBar(int color, View root) {
        if (root != null) {
            View statusBarView = root.findViewById(R.id.v_status_bar);
            if (statusBarView != null && getResources() != null) {
                statusBarView.setBackgroundColor(getResources().getColor(color));
                RelativeLayout.LayoutParams mStatusBarParams = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();
                mStatusBarParams.height = getStatusBarHeight();
                statusBarView.setLayoutParams(mStatusBarParams);
            }
        }
    }

    /**
     * The color is resolved through the passed context but applied to getActivity's window, so
     * nothing happens while the fragment has no activity.
     */
    public final void setNavigationBarColor2(int color, Context context) {
        if (getActivity() != null) {
            getActivity().getWindow().setNavigationBarColor(context.getResources().getColor(color));
        }
    }

    /**
     * Contract the hosting activity must fulfil, since onAttach casts the activity to it without a
     * check.
     */
    public interface ControllerHost {
        void setLoading(boolean show);

        void setListener(ViewListener listener);

        void showMessage(String message);

        void refresh();

        boolean isReady();

        ReplaySubject getPresenter();

        void hideProgress();

        void onRetry();

        void onBack();

        void onCancel();

        void onError();

        void showError(String message);

        void onConfirm();

        /** Called before a playlist's details open; the first commit gives the host no body for it. */
        void reset();

        /** Called before a playlist's tracks load; the first commit gives the host no body for it. */
        void clear();
    }

    /**
     * Callbacks handed to the host through ControllerHost.setListener.
     */
    public interface ViewListener {
        void onDismiss();

        void onAccept();

        void onDecline();
    }

    /**
     * Final, so subclasses cannot skip closing currentDialog on pause; alertDialog stays open
     * here.
     */
    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
        super.onActivityPaused(activity);
        this.dismissCurrentDialog();
    }

    @Override
    public void onAttach(@NonNull View view) {
        super.onAttach(view);
        host = (ControllerHost) getActivity();
    }

    /**
     * Both slots are closed before host is cleared and super runs, and any failure is logged so
     * destruction still completes.
     */
    @Override
    public void onDestroy() {
        try {
            if (null != alertDialog) dismissAlertDialog();
            if (currentDialog != null && currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
        } catch (Exception unexpected) {
            ErrorLogger.log(unexpected);
        }
        // Drops the activity reference that onAttach stored.
        host = null;
        super.onDestroy();
    }

    /**
     * Closes the same dialogs as onDestroy but keeps host, which is cleared only on destroy.
     */
    @Override
    public void onDetach(@NonNull View view) {
        try {
            if (null != alertDialog) dismissAlertDialog();
            if (currentDialog != null && currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
        } catch (Exception exception) {
            ErrorLogger.log(exception);
        }
        super.onDetach(view);
    }

    // Reports the denied permissions for which a rationale may still be shown
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any other request code are ignored and permissionCallback is not touched.
        if (requestCode == 777) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int index = 0; index < permissions.length; index++) {
                String permission = permissions[index];
                // A missing grant entry counts as denied: with permissions [A, B] and grantResults
                // [GRANTED], B is treated as denied.
                boolean isDenied = grantResults.length <= index || grantResults[index] == PackageManager.PERMISSION_DENIED;
                // Denied permissions for which shouldShowRequestPermissionRationale returns false
                // are left out, so the list can be empty even when everything was denied.
                if (isDenied && shouldShowRequestPermissionRationale(permission)) {
                    deniedPermissions.add(permission);
                }
            }
            // The list is delivered even when it is empty.
            if (null != permissionCallback) {
                permissionCallback.onSuccess(deniedPermissions);
            }
        }
    }

    /**
     * Dismisses only a showing dialog and leaves the reference in place.
     */
    public final void dismissAlertDialog() {
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Shows an indeterminate progress dialog that cannot be cancelled by back or outside touch, so
     * only its cancel button, which runs callback, closes it. It shows nothing unless the context
     * is an AppCompatActivity with window focus, and the old currentDialog is dismissed even in
     * that case.
     */
    public final void showCancelableDialog(Context context, int message, MaterialDialog.SingleButtonCallback callback) {
        if (isActivityFinishing(context)) return;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        if (context instanceof AppCompatActivity) {
            // The cast holds because of the instanceof check above; a window without focus leaves
            // currentDialog pointing at the dialog just dismissed.
            if (((Activity) context).hasWindowFocus()) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                builder.content(message);
                builder.widgetColor(context.getResources().getColor(R.color.archive_primary));
                builder.progress(true, 0);
                builder.cancelable(false);
                builder.negativeText(R.string.cancel);
                builder.negativeColor(context.getResources().getColor(R.color.archive_primary_dark));
                builder.onNegative(callback);
                builder.autoDismiss(true);
                currentDialog = builder.show();
            }
        }
    }

    /**
     * Same gating as showCancelableDialog, but with no buttons and no cancel, so only a call to
     * dismissCurrentDialog or a lifecycle hook closes it.
     */
    public final void showWaitDialog(int color, Context context) {
        if (isActivityFinishing(context)) return;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        if (context instanceof AppCompatActivity) {
            if (((Activity) context).hasWindowFocus()) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                builder.content(R.string.wait_loading);
                builder.widgetColor(context.getResources().getColor(color));
                builder.progress(true, 0);
                builder.cancelable(false);
                currentDialog = builder.show();
            }
        }
    }

    /**
     * Title and content are plain strings; cancelable decides whether back or an outside touch
     * closes the dialog, and only the positive button reaches clickListener through
     * RefreshCallback with 1.
     */
    public final void showMessageDialog(Context context, String title, String contentDialog, ClickListener clickListener, int color,  int positiveText, boolean cancelable) {
        if (isActivityFinishing(context)) return;
        dismissAlertDialog();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(title);
        builder.content(contentDialog);
        builder.positiveText(positiveText);
        builder.positiveColor(context.getResources().getColor(color));
        builder.autoDismiss(true);
        builder.cancelable(cancelable);
        builder.onPositive(new RefreshCallback(clickListener , 1));
        // Built and stored before show, so dismissAlertDialog can reach it later.
        alertDialog = builder.build();
        alertDialog.show();
    }

    /**
     * The cancel button has no callback, so only the positive button reaches clickListener, here
     * through RefreshCallback with 0.
     */
    public final void showNegativeDialog(Context context, int title, String contentDialog, final ClickListener clickListener, int primaryColor, int positiveText) {
        if (isActivityFinishing(context)) return;
        dismissAlertDialog();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(title);
        builder.content(contentDialog);
        builder.negativeText(R.string.cancel);
        builder.positiveText(positiveText);
        builder.positiveColor(context.getResources().getColor(primaryColor));
        builder.negativeColor(context.getResources().getColor(R.color.negative_dialog_color));
        builder.autoDismiss(true);
        builder.onPositive(new RefreshCallback(clickListener , 0));
        alertDialog = builder.build();
        alertDialog.show();
    }

    /**
     * primaryContent is the input hint and secondaryContent is prefilled; with empty input
     * disallowed, the positive button stays disabled while the field is empty.
     */
    public final void showContentDialog(Context context, int title, String primaryContent, String secondaryContent, StringCallback callback, int primaryColor, int buttonText) {
        if (isActivityFinishing(context)) return;
        dismissAlertDialog();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(title);
        ContentCallback inputCallback = new ContentCallback(callback);
        builder.input(primaryContent, secondaryContent, false, inputCallback);
        builder.cancelable(false);
        builder.positiveColor(context.getResources().getColor(primaryColor));
        builder.titleColor(context.getResources().getColor(primaryColor));
        builder.positiveText(buttonText);
        builder.negativeText(R.string.cancel);
        builder.negativeColor(context.getResources().getColor(R.color.black));
        builder.onNegative(new EmptyDialogCallback());
        builder.widgetColor(context.getResources().getColor(primaryColor));
        builder.autoDismiss(true);
        alertDialog = builder.build();
        // The input field exists only after build, so tinting happens between build and show.
        EditText editText = alertDialog.getInputEditText();
        if (editText != null) {
            ViewTint.tint(editText, context.getResources().getColor(primaryColor));
        }
        alertDialog.show();
    }

    /**
     * The OK button has no callback, and the dialog keeps the builder's default cancel behavior.
     */
    public final void showOkDialog(Context context, int title, int content) {
        if (isActivityFinishing(context)) return;
        dismissAlertDialog();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(content);
        builder.title(title);
        builder.positiveColorRes(R.color.colorPrimary);
        builder.positiveText(R.string.ok);
        alertDialog = builder.build();
        alertDialog.show();
    }
}
