/*
 * Binds tvMessageAlert and btnAction of ArchiveSelectLocalSingleFolderViewController by id after
 * the superclass has bound its fields, and unbind clears both before the superclass unbinds. Both
 * lookups are required, so a missing id fails while binding.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import it.appideas.totaldownloader.R;

import butterknife.internal.Utils;

public class ArchiveSelectLocalSingleFolderViewController_ViewBinding extends ArchiveInnerFolderViewController_ViewBinding {
    
    public ArchiveSelectLocalSingleFolderViewController target;
    
    @UiThread
    public ArchiveSelectLocalSingleFolderViewController_ViewBinding(ArchiveSelectLocalSingleFolderViewController target, View source) {
    
        super(target, source);
        
        this.target = target;
        
        target.tvMessageAlert = Utils.findRequiredViewAsType(source, R.id.tv_message_alert, "field 'tvMessageAlert'", TextView.class);
        // btnAction is looked up and then cast, and the cast throws if the view with that id is
        // not a Button.
        target.btnAction = Utils.castView(Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction'"), R.id.btn_action, "field 'btnAction'", Button.class);
        
    }
    
    @Override
    public final void unbind() {
    
        ArchiveSelectLocalSingleFolderViewController target = this.target;
        if (target == null) {
            // target is set to null on the first unbind, so a second call throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        
        this.target = null;
        
        target.tvMessageAlert = null;
        target.btnAction = null;
        
        super.unbind();
    }
}
