package uploads;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

import java.util.Map;

/**
 * One upload task as it is kept in the JSON list under "user.preference.upload.tasks". Gson
 * writes and reads these fields by name, so a renamed field loses its stored value.
 */
public class UploadItem {

    public String uuid;

    /**
     * Epoch milliseconds of the first time the task was stored.
     */
    public long createdAt;

    public int state;
    public long bytesDone;
    public long size;
    public long speed;
    public boolean allowRange;
    public long chunkSize;
    public boolean hasRange;

    /**
     * Path of the cloud folder the file goes to.
     */
    public String destination;

    public String etag;

    /**
     * 1 when sourcePath is a file path, 2 when it is a content URI.
     */
    public int sourceType;
    public String sourcePath;

    /**
     * Id of the cloud account the file goes to.
     */
    public String accountName;

    /**
     * Enum names, or null when unset.
     */
    public String failureReason;
    public String connectionState;

    /*
     * What TaskLoader hands back to createTask when it rebuilds the task: the upload's file name,
     * target folder (and its parent id), priority, session arguments, the over-limit permission,
     * overwrite flag, hash, start time and cached flag, as the task had them.
     */
    public String name;
    public CloudServiceObject targetFolder;
    public String parentId;
    public int priority;
    public Map<String, String> sessionArgs;
    public Boolean canResume;
    public Boolean overwrite;
    public String hash;
    public long startTime;
    public boolean cached;
}
