/* Stand-in for the Usercentrics SDK's HTTP response (invented package requests). */
package requests;

public class RequestResult {
}
