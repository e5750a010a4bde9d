package activities;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

/**
 * The hosting activity as section controllers see it: they cast getActivity() to this to put
 * their own toolbar in place as the action bar.
 */
public interface ArchiveHostActivity {

    ActionBar getSupportActionBar();

    void setSupportActionBar(Toolbar toolbar);
}
