/**
 * Stand-in for the Pollfish survey SDK's entry class (minified lb.d_2) and its parameters builder.
 * Initialisation keeps the activity and the listeners and reports one survey available; shown (lb.b),
 * the survey is a plain page over the activity whose "Complete" and "Close" call the app's completion
 * and reject listeners.
 */
package lb;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.imageloader.RewardInfo;
import survey.CloseListener;
import survey.EventListener2;
import survey.RejectListener;
import survey.SessionListener;

public final class d_2 {

    /** Survey parameters: the API key, the option flags and the survey listeners. */
    public static final class a_2 {
        public final String key;
        public boolean i;
        public boolean j;
        public boolean k;
        public Object b;
        public Object c;
        public Object d;
        public Object e;
        public Object f;
        public Object g;
        public Object h;

        public a_2(String key) {
            this.key = key;
        }
    }

    private static Activity activity;
    private static a_2 params;
    /** The survey loaded, until it is taken. */
    private static Object survey;

    public static void c(Activity activity, a_2 params) {
        d_2.activity = activity;
        d_2.params = params;
        survey = new Object();
        EventListener2 received = listener(EventListener2.class);
        if (received != null) {
            received.onSurveyReceived();
        }
    }

    /** The loaded survey, or null. */
    public static Object a() {
        return survey;
    }

    /** The activity the survey shows in. */
    public static Activity b() {
        return activity;
    }

    /** Shows the loaded survey as a page over the activity's content. */
    static void show() {
        if (survey == null || activity == null || activity.isFinishing()) {
            return;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(Color.WHITE);
        page.setClickable(true);
        TextView title = new TextView(activity);
        title.setText("Survey");
        page.addView(title);
        Button complete = new Button(activity);
        complete.setText("Complete");
        complete.setOnClickListener(v -> {
            content.removeView(page);
            survey = null;
            CloseListener completed = listener(CloseListener.class);
            if (completed != null) {
                // the stand-in's survey carries no reward data: missing numbers -1, the price 0
                completed.onSurveyCompleted(new RewardInfo(null, null, 0, -1, -1, -1));
            }
        });
        page.addView(complete);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            content.removeView(page);
            RejectListener rejected = listener(RejectListener.class);
            if (rejected != null) {
                rejected.onUserRejected();
            }
        });
        page.addView(close);
        content.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        SessionListener opened = listener(SessionListener.class);
        if (opened != null) {
            opened.onSurveyOpened();
        }
    }

    /** The first listener of the parameters that is of that type. */
    private static <T> T listener(Class<T> type) {
        if (params == null) {
            return null;
        }
        for (Object slot : new Object[] {params.b, params.c, params.d, params.e, params.f, params.g, params.h}) {
            if (type.isInstance(slot)) {
                return type.cast(slot);
            }
        }
        return null;
    }
}
