package app.archivesearch;

/** Observer of transfer task updates */
public interface TransferUpdateObserver extends xi.g_2 { }
