/*
 * Feeds a parsed string into a captured Verification.Builder: kind 0 sets the vendor and any other
 * kind the verification parameters. Two instances sharing one builder can fill both properties.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Verification;

public final class VerificationConsumer2 implements Consumer
{
    public final int kind;

    public final Verification.Builder builder;


    public VerificationConsumer2(final Verification.Builder builder, final int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(final Object o)
    {
        switch (this.kind) {
            case 0: {
                this.builder.setVendor((String)o);
                return;
            }
            default: {
                this.builder.setVerificationParameters((String)o);
                return;
            }
        }
    }
}
