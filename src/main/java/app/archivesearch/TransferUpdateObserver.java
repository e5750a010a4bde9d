package app.archivesearch;

import io.reactivex.functions.Consumer;

/** Observer of transfer task updates */
public interface TransferUpdateObserver extends Consumer { }
