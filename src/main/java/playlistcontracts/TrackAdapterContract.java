package playlistcontracts;

/**
 * A track list adapter whose rows can be reordered by dragging. TouchCallback reports each step of
 * a drag through onItemMove.
 */
public interface TrackAdapterContract {

    /**
     * Moves the row at fromPosition to toPosition, both adapter positions.
     */
    void onItemMove(int fromPosition, int toPosition);
}
