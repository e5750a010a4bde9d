/** Stand-in for com.applovin.impl.mediation.debugger.ui.d.d_2 (AppLovin mediation debugger list adapter); does nothing. */
package com.applovin.impl.mediation.debugger.ui.d;

public class d_2 {

    public void notifyDataSetChanged() { }

    /** Click on one list item. */
    public interface a_2 {
        void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 adapter, com.applovin.impl.mediation.debugger.ui.d.c_2 item);
    }
}
