/* Stand-in for the Usercentrics SDK's HTTP client (invented package requests). */
package requests;

import java.util.Map;

public interface RequestClient {
    RequestResult fetch(String url, Map<?, ?> headers);
}
