/* Stand-in for the Usercentrics SDK's endpoint addresses (invented package endpoints). */
package endpoints;

public interface ServiceUrls {
    String baseUrl();
}
