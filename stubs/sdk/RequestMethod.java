/** Stand-in for the Facebook SDK's HttpMethod (invented package sdk): how a graph request is sent. */
package sdk;

public enum RequestMethod {
    GET, POST, DELETE
}
