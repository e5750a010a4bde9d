/** Stand-in for com.ironsource.sdk.data.f_2 (IronSource SDK message data, minified): keeps the text it is given. */
package com.ironsource.sdk.data;

public class f_2 {

    public final String a;

    public f_2(String data) {
        this.a = data;
    }
}
