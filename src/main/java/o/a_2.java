package o;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brandio.ads.DioActivity;
import com.brandio.ads.DioTranslucentActivity;
import com.brandio.ads.exceptions.AdViewException;
import com.brandio.ads.exceptions.DioSdkException;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class a_2 {
    public String b_4;
    public String c;
    public int a;
    public x.a_2 l_3;
    public String f_4;
    public JSONObject d;
    public JSONObject e;
    public boolean g;
    public boolean h;
    public boolean i_3;

    public ArrayList k_3;
    public boolean j;

    public abstract void H();
    public abstract void I(Context context) throws AdViewException;

    public final boolean E() {
        return this.j;
    }

    public String J() {
        return "normal";
    }

    /**
     * Shows a preloaded interstitial. Every rejected check logs a reason and, if a listener is
     * set, calls onFailedToShow, then returns.
     */
    public void K(Context context) {
        try {
            // A DioSdkException from this lookup aborts the show before any state checks run.
            n.g_2.b().d(this.b_4).b(this.c);
        } catch (DioSdkException e) {
            n.g_2.b().f(2, e.getLocalizedMessage(), "com.brandio.ads.ads");
            if (this.l_3 != null) {
                this.l_3.onFailedToShow(this);
            }

            return;
        }

        // Rejected when h is set or g is unset; the log text gives each reason.
        if (this.h) {
            n.g_2.b().f(2, "trying to call showAd() on an Ad that was already shown.", "com.brandio.ads.ads");
            if (this.l_3 != null) {
                this.l_3.onFailedToShow(this);
            }

        } else {
            if (!this.g) {
                n.g_2.b().f(2, "trying to call showAd() before preloading an ad. Call loadAd() method first.", "com.brandio.ads.ads");
                if (this.l_3 != null) {
                    this.l_3.onFailedToShow(this);
                }
            } else if (!(this instanceof q.d_2)) {
                n.g_2.b().f(2, "trying to call show() on a non-Interstitial ad placement", "com.brandio.ads.ads");
                if (this.l_3 != null) {
                    this.l_3.onFailedToShow(this);
                }
            } else {
                final n.g_2 controller = n.g_2.b();
                // controller.j works as a shared lock, so only one ad shows at a time. In this
                // method it is cleared only on AdViewException.
                if (controller.j) {
                    n.g_2.b().f(0, "Adlock occupied ignoring showAd()", "com.brandio.ads.ads");
                    if (this.l_3 != null) {
                        this.l_3.onFailedToShow(this);
                    }
                } else {
                    controller.j = true;
                    try {
                        this.I(context.getApplicationContext());
                        String renderMode = this.J();
                        byte mode = -1;
                        // Matching the hashCode and then equals selects the mode. Any value other
                        // than "translucent" opens DioActivity.
                        switch(renderMode.hashCode()) {
                            case -1822687399:
                                if (renderMode.equals("translucent")) {
                                    mode = 1;
                                }
                                break;
                            case -1039745817:
                                if (renderMode.equals("normal")) {
                                    mode = 0;
                                }
                        }

                        Intent intent;
                        switch(mode) {
                            case 0:
                            default:
                                intent = new Intent(context, DioActivity.class);
                                break;
                            case 1:
                                intent = new Intent(context, DioTranslucentActivity.class);
                        }

                        intent.putExtra("placementId", this.b_4);
                        intent.putExtra("requestId", this.c);
                        intent.putExtra("ad", this.f_4);
                        intent.putExtra("cmd", "renderAdComponents");
                        intent.setFlags(268435456);
                        context.startActivity(intent);
                    } catch (AdViewException e) {
                        e.printStackTrace();
                        n.g_2.b().j = false;
                        n.g_2.b().e(3, "failed to show ad: " + e.toString(), Log.getStackTraceString(e));
                        if (this.l_3 != null) {
                            this.l_3.onFailedToShow(this);
                        }
                    }
                }

            }
        }
    }

    public final String getPlacementType() {
        return ea.a_2.a(this.a);
    }
}
