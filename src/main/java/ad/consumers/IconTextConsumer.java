/*
 * Writes an accepted String into an Icon.Builder. Mode 0 sets the API framework, 1 sets the X
 * position, and any other mode sets the program.
 */
package ad.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Icon;

public final class IconTextConsumer implements Consumer {
    public final Icon.Builder builder;
    public final int mode;

    public IconTextConsumer(Icon.Builder builder, int mode) {
        this.builder = builder;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        switch (mode) {
            case 0:
                builder.setApiFramework((String) value);
                break;
            case 1:
                builder.setXPosition((String) value);
                break;
            default:
                // Mode 2, and any negative or larger mode, sets the program.
                builder.setProgram((String) value);
                break;

        }
    }
}
